package app.voice

import android.media.AudioTrack
import java.util.concurrent.atomic.AtomicInteger
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioTrack

/** Robolectric's AudioTrack shadow takes no float PCM: this one counts it, as played at once. */
@Implements(AudioTrack::class)
class PcmSink : ShadowAudioTrack() {
    private var head = 0

    @Implementation
    protected fun native_write_float(data: FloatArray, offset: Int, size: Int, format: Int, blocking: Boolean): Int {
        head += size
        frames.addAndGet(size)
        return size
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int = head

    companion object {
        val frames = AtomicInteger()
    }
}
