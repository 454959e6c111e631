/*
 * Four window states: exit, maximized, covered and native split.
 */
package app.split;

public enum WindowState {
    EXIT,
    MAXIMIZED,
    COVERED,
    NATIVE_SPLIT;

    private WindowState() {}
}
