/*
 * Toggle outcomes: consume and toggle, consume only, or pass through.
 */
package app.cluster;

public enum ToggleDecision {
    CONSUME_AND_TOGGLE,
    CONSUME,
    PASS_THROUGH
}
