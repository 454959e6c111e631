/*
 * Releases one AudioTrack, if there is one, on whichever thread runs this task. Both mode values
 * lead to the same release.
 */
package app.voice;

import android.media.AudioTrack;

import kotlin.ResultKt;

public final class TrackReleaser implements Runnable {
    public final int mode;
    public final AudioTrack track;

    public TrackReleaser(SherpaTtsEngine sherpaTtsEngine, AudioTrack audioTrack, int i) {
        this.mode = i;
        this.track = audioTrack;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AudioTrack audioTrack = this.track;
                // A null track does nothing. A release that throws is caught, so the failure does
                // not end the running thread.
                if (audioTrack != null) {
                    try {
                        audioTrack.release();
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                }
                return;
            }
            default: {
                AudioTrack audioTrack = this.track;
                if (audioTrack != null) {
                    try {
                        audioTrack.release();
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                }
                return;
            }
        }
    }
}
