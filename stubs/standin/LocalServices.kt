// Stand-in for the HTTP services the app calls and that can't be reached here (open-meteo's
// forecast and geocoding): a small server on this machine (the JDK's HttpServer) that answers each
// request from what it was sent. httpClient() routes every request the code makes to it.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import okhttp3.OkHttpClient

class LocalServices : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        server.createContext("/v1/forecast") { ex ->
            val q = query(ex)
            val lat = q["latitude"]?.toDoubleOrNull()
            val lon = q["longitude"]?.toDoubleOrNull()
            if (lat == null || lon == null) return@createContext answer(ex, 400, """{"error":true}""")
            // Warmer towards the equator; wet where the longitude's whole degrees are odd.
            val temp = 30.0 - Math.abs(lat) * 0.5
            val wet = Math.floor(Math.abs(lon)).toInt() % 2 == 1
            answer(ex, 200, String.format(Locale.ROOT,
                """{"latitude":%.4f,"longitude":%.4f,"current":{"temperature_2m":%.1f,""" +
                    """"apparent_temperature":%.1f,"precipitation":%.1f,"weather_code":%d}}""",
                lat, lon, temp, temp - 2.0, if (wet) 1.2 else 0.0, if (wet) 61 else 0))
        }
        server.createContext("/v1/search") { ex ->
            val name = query(ex)["name"].orEmpty().trim()
            if (name.isEmpty()) return@createContext answer(ex, 200, "{}")
            // A place for every name: its coordinates follow from the name itself.
            val h = name.lowercase(Locale.ROOT).hashCode().toLong() and 0xffffffffL
            val lat = (h % 1400000) / 10000.0 - 70.0
            val lon = (h / 1400000 % 3600000) / 10000.0 - 180.0
            answer(ex, 200, String.format(Locale.ROOT,
                """{"results":[{"name":"%s","latitude":%.4f,"longitude":%.4f}]}""",
                name.replace("\"", ""), lat, lon))
        }
        SettingsRoutes.install(server)
        LlmRoutes.install(server)
        VoiceRoutes.install(server)
        server.start()
    }

    /** An OkHttpClient that sends every request, whatever its scheme and host, to this server. */
    fun httpClient(): OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1")
            .port(server.address.port).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }.build()

    /** This server's own address (http://127.0.0.1:port), for the settings that name a server. */
    val address: String get() = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)

    private fun query(ex: HttpExchange): Map<String, String> =
        ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun answer(ex: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
