/*
 * Turns text into speech through a remote text-to-audio endpoint: synthesize reads the key and
 * region from settings, posts a JSON request for 24 kHz mono PCM, and decodes the hex audio it
 * gets back through pcm16ToFloat into a TtsPcm. A blank key, a failed response, an error status or
 * empty audio all yield null.
 */
package app.tts

import app.data.repository.SettingsRepository
import app.voice.VoiceGender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * MiniMax's text-to-audio (T2A v2) route: the key is the "minimax_tts_key" setting, the host
 * follows "minimax_tts_provider" ("china" or the global one). Asks for 16-bit mono PCM, which the
 * service returns hex-encoded.
 */
class HttpDispatch(private val client: OkHttpClient, private val settingsRepository: SettingsRepository) : HttpAction {
    override val id: String = "minimax"

    override suspend fun synthesize(text: String, voice: VoiceGender): TtsPcm? {
        val key = settingsRepository.getString("minimax_tts_key", "").trim()
        if (key.isEmpty()) return null
        val host = if (settingsRepository.getString("minimax_tts_provider", "") == "china") "https://api.minimaxi.com"
        else "https://api.minimax.io"
        val body = JSONObject()
            .put("model", "speech-02-turbo")
            .put("text", text)
            .put("stream", false)
            .put("language_boost", "Russian")
            .put("voice_setting", JSONObject().put("voice_id", if (voice == VoiceGender.FEMALE) "female-shaonv" else "male-qn-qingse"))
            .put("audio_setting", JSONObject().put("sample_rate", SAMPLE_RATE).put("format", "pcm").put("channel", 1))
        val request = Request.Builder().url("$host/v1/t2a_v2")
            .header("Authorization", "Bearer $key")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        // execute blocks, so it runs on Dispatchers.IO, and use closes the response on every
        // return path, including the early nulls.
        return withContext(Dispatchers.IO) {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@use null
                val json = JSONObject(response.body?.string() ?: return@use null)
                // A missing base_resp makes the comparison null != 0, so it also yields null; only
                // a status_code of 0, or a base_resp without one (optInt's default), goes on.
                if (json.optJSONObject("base_resp")?.optInt("status_code", 0) != 0) return@use null
                val hex = json.optJSONObject("data")?.optString("audio").orEmpty()
                if (hex.isEmpty()) null else TtsPcm(pcm16ToFloat(hex), SAMPLE_RATE)
            }
        }
    }

    companion object {
        private const val SAMPLE_RATE = 24000

        /** Hex of 16-bit little-endian samples to floats in [-1, 1). */
        fun pcm16ToFloat(hex: String): FloatArray = FloatArray(hex.length / 4) { i ->
            val lo = hex.substring(i * 4, i * 4 + 2).toInt(16)
            // Each sample takes four hex digits, low byte first: "ff7f" gives lo 0xff and hi 0x7f,
            // so 0x7fff = 32767 and about 0.99997; "0080" gives 0x8000, which toShort makes
            // -32768, exactly -1. Digits left over past a multiple of four are dropped by the
            // length / 4 count.
            val hi = hex.substring(i * 4 + 2, i * 4 + 4).toInt(16)
            ((hi shl 8 or lo).toShort()) / 32768f
        }
    }
}
