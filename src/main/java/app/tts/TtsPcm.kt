package app.tts

/** One synthesized PCM block. */
data class TtsPcm(val samples: FloatArray, val sampleRate: Int) {
    /**
     * Arrays hash by content, so equal sample blocks hash alike.
     */
    override fun hashCode(): Int = 31 * samples.contentHashCode() + sampleRate
}
