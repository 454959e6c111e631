// Stand-in for the speech hosts the app downloads from or calls (sherpa-onnx's model releases on
// github.com, MiniMax's text-to-audio API and the LLM connections' OpenAI-compatible
// /audio/speech endpoint), as routes of LocalServices: a model archive is a
// .tar.bz2 packed here with the files its name calls for; speech is PCM as long as the text asks.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream
import org.json.JSONObject

object VoiceRoutes {
    fun install(server: HttpServer) {
        server.createContext("/k2-fsa/sherpa-onnx/releases/download/") { ex ->
            val name = ex.requestURI.path.substringAfterLast('/')
            when {
                name.endsWith(".tar.bz2") -> send(ex, 200, "application/x-bzip2", archive(name.removeSuffix(".tar.bz2")))
                name.endsWith(".onnx") -> send(ex, 200, "application/octet-stream", "onnx:$name".toByteArray())
                else -> send(ex, 404, "text/plain", ByteArray(0))
            }
        }
        for (base in listOf("/api/v1", "/api/paas/v4", "/v1")) server.createContext("$base/audio/speech") { ex -> speech(ex) }
        server.createContext("/v1/t2a_v2") { ex ->
            val auth = ex.requestHeaders.getFirst("Authorization").orEmpty()
            val req = JSONObject(ex.requestBody.readBytes().decodeToString())
            val out = JSONObject()
            if (!auth.startsWith("Bearer ") || auth.length <= 7) {
                out.put("base_resp", JSONObject().put("status_code", 1004).put("status_msg", "authorization failed"))
            } else {
                // 40 ms of 16-bit samples per character, a tone whose level follows the character.
                val text = req.optString("text")
                val rate = req.optJSONObject("audio_setting")?.optInt("sample_rate", 24000) ?: 24000
                val hex = StringBuilder()
                for (c in text) repeat(rate / 25) { i ->
                    val v = (Math.sin(i * 0.05) * (c.code % 64) * 256).toInt()
                    hex.append(String.format("%02x%02x", v and 0xff, (v shr 8) and 0xff))
                }
                out.put("data", JSONObject().put("audio", hex.toString()).put("status", 2))
                out.put("base_resp", JSONObject().put("status_code", 0).put("status_msg", "success"))
            }
            send(ex, 200, "application/json", out.toString().toByteArray())
        }
    }

    /**
     * `POST {base}/audio/speech` of the LLM connections (the bases LlmRoutes serves): raw 16-bit
     * little-endian PCM at 24 kHz, 40 ms a character of the request's "input"; 401 without a key.
     */
    private fun speech(ex: HttpExchange) {
        val auth = ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer").trim()
        val req = runCatching { JSONObject(ex.requestBody.readBytes().decodeToString()) }.getOrNull()
        val text = req?.optString("input").orEmpty()
        when {
            auth.isEmpty() -> send(ex, 401, "application/json", """{"error":"no key"}""".toByteArray())
            req == null || text.isEmpty() || req.optString("model").isEmpty() ->
                send(ex, 400, "application/json", """{"error":"bad request"}""".toByteArray())
            else -> {
                val out = ByteArrayOutputStream()
                for (c in text) repeat(24000 / 25) { i ->
                    val v = (Math.sin(i * 0.05) * (c.code % 64) * 256).toInt()
                    out.write(v and 0xff); out.write((v shr 8) and 0xff)
                }
                send(ex, 200, "audio/pcm", out.toByteArray())
            }
        }
    }

    /** The files a model of this name holds, each containing its own name, under one top directory. */
    private fun archive(model: String): ByteArray {
        val files = when {
            "supertonic" in model -> listOf("duration_predictor.int8.onnx", "text_encoder.int8.onnx", "vector_estimator.int8.onnx",
                "vocoder.int8.onnx", "tts.json", "unicode_indexer.bin", "voice.bin")
            "piper" in model -> listOf("$model.onnx".removePrefix("vits-piper-"), "tokens.txt", "espeak-ng-data/phontab")
            else -> listOf("model.int8.onnx", "tokens.txt")
        }
        val bytes = ByteArrayOutputStream()
        TarArchiveOutputStream(BZip2CompressorOutputStream(bytes)).use { tar ->
            for (f in files) {
                val data = "$model/$f".toByteArray()
                tar.putArchiveEntry(TarArchiveEntry("$model/$f").apply { size = data.size.toLong() })
                tar.write(data)
                tar.closeArchiveEntry()
            }
        }
        return bytes.toByteArray()
    }

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }
}
