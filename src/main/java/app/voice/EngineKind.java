/*
 * Enumerates the three engine kinds: PIPER, VITS_MULTI and SUPERTONIC.
 */
package app.voice;

public enum EngineKind {
    PIPER,
    VITS_MULTI,
    SUPERTONIC
}
