/*
 * Media-key outcomes: consume and toggle play/pause, consume only, or pass the key on.
 */
package app.cluster;

public enum MediaKeyResult {
    CONSUME_AND_PLAY_PAUSE,
    CONSUME,
    PASS_THROUGH
}
