/*
 * Plays short feedback tones at volume 70: a 250 ms error tone or a 150 ms acknowledgement. Each
 * call makes a new ToneGenerator, starts the tone and hands the generator to a new ToneStopper
 * thread together with the duration.
 */
package app.voice;

import android.media.AudioManager;
import android.media.ToneGenerator;

import kotlin.ResultKt;

public final class ToneBeeper {
    public final int volume = 70;

    public final void playError() {
        playTone(ToneGenerator.TONE_PROP_NACK, 250);
    }

    public final void playAck() {
        playTone(ToneGenerator.TONE_PROP_ACK, 150);
    }

    public final void playTone(int toneType, int durMs) {
        try {
            int vol = volume;
            Object firstAttempt;
            try {
                // Stream type 17 is tried first. A failure there is caught and kept as a value.
                firstAttempt = new ToneGenerator(17, vol);
            } catch (Throwable t) {
                firstAttempt = ResultKt.createFailure(t);
            }
            // Fall back to the music stream when the first stream cannot be opened.
            ToneGenerator gen = (ToneGenerator) (i3.j.a(firstAttempt) != null ? new ToneGenerator(AudioManager.STREAM_MUSIC, vol) : firstAttempt);
            gen.startTone(toneType, durMs);
            Thread stopper = new Thread(new ToneStopper(durMs, gen));
            stopper.start();
        } catch (Throwable t) {
            ResultKt.createFailure(t);
        }
    }
}
