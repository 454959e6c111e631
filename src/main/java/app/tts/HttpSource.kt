package app.tts

import app.assistant.ProviderConfigResolver
import app.voice.VoiceGender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The "gemini" online TTS route (the settings' Gemini row, offered without a key of its own): it
 * rides the agent's primary LLM connection ([connections]: OpenRouter, z.ai or a custom base URL)
 * and asks its OpenAI-compatible speech endpoint, `POST {base}/audio/speech`, for Gemini's TTS
 * model as raw 16-bit little-endian mono PCM at 24 kHz. Without a configured connection, or on a
 * failed request, there is no audio (null): TtsRouter never falls back between routes.
 */
class HttpSource(private val client: OkHttpClient, private val connections: ProviderConfigResolver) : HttpAction {
    override val id: String = "gemini"

    override suspend fun synthesize(text: String, voice: VoiceGender): TtsPcm? {
        val config = connections.resolvePrimaryConfig() ?: return null
        val body = JSONObject()
            .put("model", MODEL)
            .put("input", text)
            .put("voice", if (voice == VoiceGender.FEMALE) "Kore" else "Charon")
            .put("response_format", "pcm")
        val request = Request.Builder().url(config.baseUrl.trimEnd('/') + "/audio/speech")
            .header("Authorization", "Bearer ${config.apiKey}")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        return withContext(Dispatchers.IO) {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@use null
                val bytes = response.body?.bytes() ?: return@use null
                if (bytes.size < 2) null else TtsPcm(pcm16ToFloat(bytes), SAMPLE_RATE)
            }
        }
    }

    companion object {
        private const val MODEL = "google/gemini-2.5-flash-preview-tts"
        private const val SAMPLE_RATE = 24000

        /** 16-bit little-endian samples to floats in [-1, 1). */
        fun pcm16ToFloat(bytes: ByteArray): FloatArray = FloatArray(bytes.size / 2) { i ->
            val lo = bytes[i * 2].toInt() and 0xff
            val hi = bytes[i * 2 + 1].toInt()
            ((hi shl 8) or lo).toShort() / 32768f
        }
    }
}
