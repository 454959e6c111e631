/*
 * Three styles a row can take; ComposableThunk passes one on to showActionRow.
 */
package app.settings;

public enum Emphasis {
    Primary,
    Secondary,
    Warning
}
