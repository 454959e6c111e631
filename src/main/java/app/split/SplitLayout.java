/*
 * NARROW then WIDE, the reverse of LayoutMode's order, so their ordinals differ.
 */
package app.split;

public enum SplitLayout {
    NARROW,
    WIDE;

    private SplitLayout() {}
}
