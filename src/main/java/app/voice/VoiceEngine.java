package app.voice;

import kotlinx.coroutines.flow.StateFlow;

/**
 * start, stop and cancel return nothing. Observe their effect through isActive or state.
 */
public interface VoiceEngine {
    boolean handles(String text);

    boolean isReady();

    StateFlow state();

    SpeechListener session();

    void start();

    void stop();

    void cancel();

    boolean isActive();
}
