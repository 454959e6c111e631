/*
 * Opens a 16 kHz mono microphone recording and feeds it into a producer channel. Music is ducked
 * first, so each failure path restores the saved volume and closes the channel with the error. On
 * success a background thread runs the capture task, and run stays suspended until the channel
 * closes.
 */
package app.voice

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import app.cluster.ComposeViewTree
import app.ui.actions.DispatchTask
import app.ui.actions.OverlayTask
import kotlin.concurrent.thread
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class VoiceCaptureRoutine(private val musicDucker: MusicDucker) {

    private val SAMPLE_RATE = 16_000

    suspend fun run(recorder: ProducerScope<ShortArray>) {
        val minBuffer = AudioRecord.getMinBufferSize(
            SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
        )
        // The buffer holds at least 16000 bytes, half a second of 16-bit mono audio, even when the
        // reported minimum is smaller.
        val bufferSize = maxOf(SAMPLE_RATE, minBuffer)

        val savedVolume = musicDucker.duckMusic()
        val audioManager = musicDucker.audioManager

        // Waterfall through audio sources to find one that works
        var audioRecord: AudioRecord? = null
        // A constructor failure becomes null, and an initialized recorder ends the loop. Any other
        // recorder is released before the next source is tried.
        for (source in MusicDucker.volumeOrder) {
            val candidate = runCatching {
                AudioRecord(source, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
            }.getOrNull()
            if (candidate != null && candidate.state == AudioRecord.STATE_INITIALIZED) {
                audioRecord = candidate
                break
            }
            candidate?.release()
        }

        if (audioRecord == null) {
            musicDucker.restoreMusic(savedVolume)
            recorder.close(IllegalStateException("mic unavailable"))
            return
        }

        try {
            // If requesting focus or starting the recording throws, the recorder is released and
            // focus abandoned before the channel closes.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
            audioRecord.startRecording()
        } catch (e: Throwable) {
            runCatching { audioRecord.release() }
            runCatching { audioManager.abandonAudioFocus(null) }
            musicDucker.restoreMusic(savedVolume)
            recorder.close(e)
            return
        }

        val captureTask = DispatchTask(recorder, 26, audioRecord)
        val audioThread = thread(name = "voice-capture", block = { captureTask() })

        val waitOverlay = OverlayTask(recorder, musicDucker, savedVolume, audioThread, audioRecord)
        // Returns only once the channel is closed or cancelled, and then waitOverlay runs with the
        // thread, recorder and saved volume.
        recorder.awaitClose { waitOverlay() }
    }
}
