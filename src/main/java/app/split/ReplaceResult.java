/*
 * Replace outcomes; ClearFocusJob acts only when it is handed OK.
 */
package app.split;

public enum ReplaceResult {
    OK,
    FREEFORM_UNAVAILABLE,
    LAUNCH_FAILED,
    DISABLED;
}
