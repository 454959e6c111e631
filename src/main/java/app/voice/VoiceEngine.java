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

    void release();

    boolean isBusy();
}
