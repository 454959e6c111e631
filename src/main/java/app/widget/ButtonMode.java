/*
 * Two-way choice between APP and SPLIT, with APP at ordinal 0.
 */
package app.widget;

public enum ButtonMode {
	APP,
	SPLIT
}
