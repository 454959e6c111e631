/*
 * Plays one block of float PCM samples on the engine's AudioTrack and reports through a future
 * whether the block went out. Each step rechecks engine.generation against the generation captured
 * at construction. Once a newer request has bumped it, this task stops touching the shared engine
 * state: pendingPlayback, busyUntilMs, trackFrameBase and speaking. The future is always
 * completed: true when every sample was written or the request was superseded, false on a short
 * write or an error. After writing, the task waits for the track to drain and then pauses it.
 */
package app.voice;

import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.util.Log;

import java.util.concurrent.CompletableFuture;

import kotlin.ResultKt;
import audio.PlaybackMath;
import kotlin.Unit;
import kotlin.Result.Failure;

public final class PcmPlayTask implements Runnable {
    public final SherpaTtsEngine engine;
    public final int generation;
    public final CompletableFuture future;
    public final int sampleRate;
    public final float[] samples;
    public final float speed;

    public PcmPlayTask(SherpaTtsEngine sherpaTtsEngine, int i, CompletableFuture completableFuture, int i2, float[] fArr, float f) {
        this.engine = sherpaTtsEngine;
        this.generation = i;
        this.future = completableFuture;
        this.sampleRate = i2;
        this.samples = fArr;
        this.speed = f;
    }

    @Override
    public final void run() {
        // A request already superseded before it starts does no work and reports true.
        if (engine.generation.get() == generation) {
            // speaking is cleared in the finally block under the same generation check, so an old
            // task never turns off a newer request's flag.
            engine.speaking.setValue(Boolean.TRUE);
            Object outcome = Unit.INSTANCE;
            try {
                try {
                    AudioTrack track = engine.ensureTrack(sampleRate);
                    // play is called only when the track is not already playing, so back-to-back
                    // blocks share one running track.
                    if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                        track.play();
                    }
                    int targetRate = PlaybackMath.effectiveRate(sampleRate, speed);
                    // The ratio is the effective rate over the native rate; for example, 33075
                    // over 22050 gives 1.5, and an unchanged 22050 gives 1.0.
                    float ratio = (float) targetRate / sampleRate;
                    Object paramsOutcome;
                    try {
                        // Pitch is held at 1.0, so only the tempo changes. A rejected setting is
                        // caught, and playback goes on at the native speed.
                        track.setPlaybackParams(new PlaybackParams().setSpeed(ratio).setPitch(1.0F));
                        paramsOutcome = Unit.INSTANCE;
                    } catch (Throwable th) {
                        paramsOutcome = ResultKt.createFailure(th);
                    }
                    Throwable paramsError = i3.j.a(paramsOutcome);
                    if (paramsError != null) {
                        Log.w("SherpaTtsEngine", "playbackParams rejected by HAL, playing at 1.0x", paramsError);
                    }
                    // Frames advance at the native rate unless the speed change was accepted.
                    int rate = sampleRate;
                    if (!(paramsOutcome instanceof Failure)) {
                        rate = targetRate;
                    }
                    long written;
                    if (engine.generation.get() == generation) {
                        // The mark is the frame count the track reaches once this block has
                        // played; for example, a base of 1000 plus 500 samples gives 1500.
                        engine.pendingPlayback = new PlaybackMark(generation, engine.trackFrameBase + samples.length);
                        // The busy window is extended using the rate actually in effect, so its
                        // length follows the speed that is heard.
                        engine.extendBusyWindow(samples.length, rate);
                        // A blocking write returns the number of floats taken, or a negative error
                        // code.
                        int count = track.write(samples, 0, samples.length, AudioTrack.WRITE_BLOCKING);
                        // If a newer request arrived during the blocking write, this task drops
                        // its mark and zeroes busyUntilMs, leaving that state to the newer
                        // request.
                        if (engine.generation.get() != generation) {
                            engine.pendingPlayback = null;
                            written = 0L;
                            engine.busyUntilMs = 0L;
                        } else {
                            written = 0L;
                        }
                        // A non-positive count from write never reaches trackFrameBase.
                        if (count > 0) {
                            written = count;
                            engine.trackFrameBase += written;
                        }
                    } else {
                        written = 0L;
                    }
                    // A superseded request counts as done even when nothing was written.
                    boolean superseded = engine.generation.get() != generation;
                    // For example, 480 of 512 samples written gives false and logs a short write.
                    boolean ok = superseded || (int) written >= samples.length;
                    if (!ok) {
                        Log.w("SherpaTtsEngine", "playPcm failed: short write " + written + " of " + samples.length);
                    }
                    // The future is completed before the drain wait, so a caller blocked on it is
                    // not held until the audio ends.
                    future.complete(ok);
                    if (engine.generation.get() == generation) {
                        // Masking reads the head position as an unsigned 32-bit count, so a
                        // wrapped negative int becomes a large positive value.
                        long remaining = PlaybackMath.remainingPlayback(engine.trackFrameBase, track.getPlaybackHeadPosition() & 0xffffffffL, rate);
                        engine.waitForPlayback(track, engine.trackFrameBase, generation, remaining);
                        if (engine.generation.get() == generation) {
                            try {
                                // The track is paused only while this request is still current, so
                                // a newer request's playback is not stopped.
                                track.pause();
                            } catch (Throwable th) {
                                ResultKt.createFailure(th);
                            }
                        }
                    }
                } catch (Throwable th) {
                    outcome = ResultKt.createFailure(th);
                }
                Throwable error = i3.j.a(outcome);
                if (error != null) {
                    Log.w("SherpaTtsEngine", "tts playPcm failed", error);
                    // If the future was already completed before the exception, its earlier result
                    // stands.
                    if (!future.isDone()) {
                        future.complete(Boolean.FALSE);
                    }
                }
            } finally {
                // This is a last guard: the future is completed with false if no earlier path
                // completed it.
                if (!future.isDone()) {
                    future.complete(Boolean.FALSE);
                }
                if (engine.generation.get() == generation) {
                    engine.pendingPlayback = null;
                    engine.speaking.setValue(Boolean.FALSE);
                }
            }
            return;
        }
        future.complete(Boolean.TRUE);
    }
}
