package app.voice;

import kotlinx.coroutines.flow.StateFlow;

/**
 * start, stop and release return nothing. Observe their effect through isReady or state.
 */
public interface VoiceEngine {
    boolean handles(String text);

    boolean isReady();

    StateFlow<Boolean> state();

    SpeechListener session();

    void start();

    void stop();

    void warmUp();

    boolean speakSample();

    /**
     * Re-applies the voice settings (rate, liveliness) after they changed: {@link #start()}, which
     * re-creates the offline engine from the current preferences.
     */
    default void reload() {
        start();
    }
}
