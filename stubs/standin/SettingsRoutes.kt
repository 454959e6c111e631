// Stand-in for the app's update server (the settings' "Check for updates"): under /update/ it keeps what was
// PUT to it (the release's latest.json, its APK) and answers a GET with what it holds, 404 for anything else.
package standin

import com.sun.net.httpserver.HttpServer
import java.util.concurrent.ConcurrentHashMap

object SettingsRoutes {
    fun install(server: HttpServer) {
        val files = ConcurrentHashMap<String, ByteArray>()
        server.createContext("/update/") { ex ->
            val path = ex.requestURI.path
            val body = when (ex.requestMethod) {
                "PUT" -> { files[path] = ex.requestBody.readBytes(); ByteArray(0) }
                "GET" -> files[path]
                else -> null
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1)
            } else {
                if (path.endsWith(".json")) ex.responseHeaders.add("Content-Type", "application/json")
                ex.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            ex.close()
        }
    }
}
