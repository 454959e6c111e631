/*
 * Three outcomes a key-capture check can return: capture the key, reject it, or consume it.
 */
package app.cluster;

public enum CaptureDecision {
    CAPTURE,
    REJECT,
    CONSUME
}
