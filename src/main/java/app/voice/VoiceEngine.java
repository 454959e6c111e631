package app.voice;

import I3.W_2;

/**
 * start, stop and cancel return nothing. Observe their effect through isActive or state.
 */
public interface VoiceEngine {
    boolean handles(String text);

    boolean isReady();

    W_2 state();

    SpeechListener session();

    void start();

    void stop();

    void cancel();

    boolean isActive();
}
