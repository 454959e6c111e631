/*
 * Three filter states, ALL, ENABLED and DISABLED, with ordinals in that order.
 */
package app.ui.actions;

public enum StatusFilter {
    ALL,
    ENABLED,
    DISABLED
}
