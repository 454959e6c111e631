/*
 * Runs one of two jobs on a SherpaTtsEngine, chosen by action. Action 0 builds the offline engine
 * only if none exists yet. Any other value tears down the engine, the audio track and the cache.
 * The warm-up logs only when createTts returns an engine; a null result leaves tts null, so a
 * later warm-up tries again.
 */
package app.voice;

import android.media.AudioTrack;
import android.util.Log;

import com.k2fsa.sherpa.onnx.OfflineTts;

import kotlin.ResultKt;

public final class EngineTask implements Runnable {
    public final int action;
    public final SherpaTtsEngine engine;

    public EngineTask(SherpaTtsEngine sherpaTtsEngine, int i) {
        this.action = i;
        this.engine = sherpaTtsEngine;
    }

    @Override
    public final void run() {
        int i = this.action;
        SherpaTtsEngine sherpaTtsEngine = this.engine;
        switch (i) {
            case 0:
                // An existing engine is kept, so repeated warm-ups build it only once.
                if (sherpaTtsEngine.tts == null) {
                    OfflineTts createTts = sherpaTtsEngine.createTts();
                    if (createTts != null) {
                        sherpaTtsEngine.tts = createTts;
                        Log.i("SherpaTtsEngine", "engine warmed: voice=" + sherpaTtsEngine.voiceProvider.invoke().id + " engineRate=" + createTts.sampleRate());
                        return;
                    }
                    return;
                }
                return;
            default:
                // Each release has its own try, so a failing tts release still lets the track be
                // released and both fields be cleared.
                try {
                    OfflineTts offlineTts = sherpaTtsEngine.tts;
                    if (offlineTts != null) {
                        offlineTts.release();
                    }
                } catch (Throwable th) {
                    // The failure is wrapped and dropped, and teardown carries on.
                    ResultKt.createFailure(th);
                }
                sherpaTtsEngine.tts = null;
                try {
                    AudioTrack audioTrack = sherpaTtsEngine.track;
                    if (audioTrack != null) {
                        audioTrack.release();
                    }
                } catch (Throwable th2) {
                    ResultKt.createFailure(th2);
                }
                sherpaTtsEngine.track = null;
                // Emptying the cache after teardown means entries made before it are not reused.
                sherpaTtsEngine.lruCache.clear();
                return;
        }
    }
}
