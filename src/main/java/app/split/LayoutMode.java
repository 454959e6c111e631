/*
 * Two widths in this order, so WIDE has ordinal 0 and NARROW ordinal 1.
 */
package app.split;

public enum LayoutMode {
    WIDE,
    NARROW;

    private LayoutMode() {}
}
