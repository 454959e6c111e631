package app.tts

import android.util.Log

private const val TAG = "TtsRouter"

/**
 * The player half of the pipeline: awaits the PCM in the same order its chunks were
 * launched and plays it. The first failed chunk silences the rest of the reply (no
 * fallback).
 */
internal class OnlineSpeakLoop(
    private val session: OnlineTtsSession,
    private val router: TtsRouter,
) {
    suspend fun run() {
        var failed = false
        for (pcmRef in session.pcmChannel) {
            // Every block is awaited, even after a failure, so the channel keeps draining and the
            // producer never stays suspended at send.
            val pcm = pcmRef.await()
            if (!failed) {
                if (pcm == null) {
                    Log.w(TAG, "online synth failed; silencing the rest of the reply (no fallback)")
                    // Later blocks are still awaited but dropped unplayed.
                    failed = true
                } else {
                    val played = router.player.playPcm(pcm.samples, pcm.sampleRate)
                    Log.i(TAG, "online pcm: samples=${pcm.samples.size} rate=${pcm.sampleRate} played=$played")
                    if (!played) failed = true
                }
            }
        }
    }
}
