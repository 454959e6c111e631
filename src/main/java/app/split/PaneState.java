/*
 * Pane states that a PaneResult reports together with a task id.
 */
package app.split;

public enum PaneState {
    IN_PANE,
    RETURNED,
    ESCAPED_GAVE_UP,
    GONE,
    UNKNOWN
}
