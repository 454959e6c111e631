package app.voice;

import android.media.ToneGenerator;

/** Releases a tone's generator once the tone has played (ToneBeeper starts it on its own thread). */
public final class ToneStopper implements Runnable {
    public final int durMs;
    public final ToneGenerator gen;

    public ToneStopper(int durMs, ToneGenerator gen) {
        this.durMs = durMs;
        this.gen = gen;
    }

    @Override
    public final void run() {
        try {
            // A little longer than the tone, so its end is not cut off.
            Thread.sleep(durMs + 50L);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        gen.release();
    }
}
