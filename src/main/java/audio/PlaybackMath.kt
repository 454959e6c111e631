package audio

/** Arithmetic of PCM playback at a changed speed. */
object PlaybackMath {
    /** The frame rate that plays [sampleRate] audio at [speed] (clamped to 0.5..2). */
    @JvmStatic
    fun effectiveRate(sampleRate: Int, speed: Float): Int = (sampleRate * speed.coerceIn(0.5f, 2f)).toInt()

    /**
     * How long to wait, in ms, for the frames between [head] and [written] to play at [rate]:
     * 700 ms of slack, capped at 16.7 s.
     */
    @JvmStatic
    fun remainingPlayback(written: Long, head: Long, rate: Int): Long =
        ((written - head).coerceAtLeast(0L) * 1000L / rate.coerceAtLeast(1) + 700L).coerceAtMost(16_700L)
}
