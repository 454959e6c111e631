/*
 * Three-way result: fire, consume the event, or let it pass through.
 */
package app.cluster;

public enum FireDecision {
    FIRE,
    CONSUME,
    PASS_THROUGH
}
