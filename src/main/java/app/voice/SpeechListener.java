/*
 * Declares a check on a string and a reset.
 */
package app.voice;

public interface SpeechListener {
    boolean accepts(String str);

    void reset();
}
