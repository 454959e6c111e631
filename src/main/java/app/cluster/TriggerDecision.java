/*
 * Trigger outcomes: trigger, consume the event, or ignore it.
 */
package app.cluster;

public enum TriggerDecision {
    TRIGGER,
    CONSUME,
    IGNORE
}
