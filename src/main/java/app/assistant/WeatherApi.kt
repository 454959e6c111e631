/*
 * Fetches current conditions from the Open-Meteo forecast service and formats them as short
 * Russian text. fetchWeather queries by coordinates. fetchWeatherByName first resolves a name
 * through the Open-Meteo geocoder, taking only the top match. Both run blocking calls on the IO
 * dispatcher inside runCatching and hand the forecast request to readWeather. HTTP errors and
 * missing data come back as successful strings, so a failed Result means an exception such as a
 * network or JSON error.
 */
package app.assistant

import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class WeatherApi(private val http: OkHttpClient) {

    /**
     * A code absent from this map falls back to a generic label in readWeather.
     */
    companion object {
        /** Русские подписи кодов погоды. */
        private val weatherCodes = mapOf(
            0 to "ясно",
            1 to "малооблачно",
            2 to "переменная облачность",
            3 to "пасмурно",
            45 to "туман",
            48 to "изморозь в тумане",
            51 to "лёгкая морось",
            53 to "умеренная морось",
            55 to "сильная морось",
            56 to "лёгкая ледяная морось",
            57 to "сильная ледяная морось",
            61 to "небольшой дождь",
            63 to "умеренный дождь",
            65 to "сильный дождь",
            66 to "лёгкий ледяной дождь",
            67 to "сильный ледяной дождь",
            71 to "небольшой снег",
            73 to "умеренный снег",
            75 to "сильный снег",
            77 to "снежная крупа",
            80 to "небольшие ливни",
            81 to "умеренные ливни",
            82 to "сильные ливни",
            85 to "небольшой снегопад",
            86 to "сильный снегопад",
            95 to "гроза",
            96 to "гроза с небольшим градом",
            99 to "гроза с сильным градом",
        )
    }

    /** Текущая погода по координатам. */
    @JvmName("fetchWeather")
    suspend fun fetchWeather(lat: Double, lon: Double) = withContext(Dispatchers.IO) {
        runCatching {
            // The current list must match the keys readWeather reads, or those values print as
            // dashes.
            val weatherUrl = "https://api.open-meteo.com/v1/forecast".toHttpUrl().newBuilder()
                .addQueryParameter("latitude", lat.toString())
                .addQueryParameter("longitude", lon.toString())
                .addQueryParameter("current", "temperature_2m,apparent_temperature,precipitation,weather_code")
                .addQueryParameter("timezone", "auto")
                .build()

            readWeather(weatherUrl, placeName = null)
        }
    }

    /** Текущая погода по названию места: сначала геокодер, затем прогноз. */
    @JvmName("fetchWeatherByName")
    suspend fun fetchWeatherByName(name: String) = withContext(Dispatchers.IO) {
        runCatching {
            // count=1 limits the geocoder to one result, and addQueryParameter URL-encodes the
            // name.
            val geoUrl = "https://geocoding-api.open-meteo.com/v1/search".toHttpUrl().newBuilder()
                .addQueryParameter("name", name)
                .addQueryParameter("count", "1")
                .build()
            // A non-success geocoder status returns early from runCatching with an error string as
            // a successful Result.
            val geoBody = http.newCall(Request.Builder().url(geoUrl).build()).execute().use { resp ->
                if (!resp.isSuccessful) return@runCatching "Ошибка погоды"
                resp.body?.string().orEmpty()
            }
            // A missing or empty results array, or missing coordinates, all yield the not-found
            // text.
            val place = Json.parseToJsonElement(geoBody).jsonObject["results"]?.jsonArray
                ?.firstOrNull()?.jsonObject
                ?: return@runCatching "Место не найдено"
            val lat = place["latitude"]?.jsonPrimitive?.doubleOrNull
                ?: return@runCatching "Место не найдено"
            val lon = place["longitude"]?.jsonPrimitive?.doubleOrNull
                ?: return@runCatching "Место не найдено"

            // This URL repeats the one in fetchWeather, so change both together if the fields
            // change.
            val weatherUrl = "https://api.open-meteo.com/v1/forecast".toHttpUrl().newBuilder()
                .addQueryParameter("latitude", lat.toString())
                .addQueryParameter("longitude", lon.toString())
                .addQueryParameter("current", "temperature_2m,apparent_temperature,precipitation,weather_code")
                .addQueryParameter("timezone", "auto")
                .build()
            // Passing name makes readWeather prefix a location line with the name as given, not a
            // name from the geocoder result.
            readWeather(weatherUrl, placeName = name)
        }
    }

    /**
     * Performs the forecast GET and builds the text; any field that is missing or of the wrong
     * type shows as a dash instead of failing.
     */
    private fun readWeather(url: HttpUrl, placeName: String?): String {
        val httpReq = Request.Builder().url(url).build()
        // A return inside use is a non-local return from readWeather, and the response is still
        // closed.
        val body = http.newCall(httpReq).execute().use { resp ->
            if (!resp.isSuccessful) return "Ошибка погоды"
            resp.body?.string().orEmpty()
        }

        val parsed = Json.parseToJsonElement(body).jsonObject
        val cur = parsed["current"]?.jsonObject ?: return "Нет данных о погоде"

        val temp = cur["temperature_2m"]?.jsonPrimitive?.doubleOrNull
        val feels = cur["apparent_temperature"]?.jsonPrimitive?.doubleOrNull
        val prec = cur["precipitation"]?.jsonPrimitive?.doubleOrNull
        // intOrNull treats a fractional code such as 3.0 as missing.
        val code = cur["weather_code"]?.jsonPrimitive?.intOrNull

        val desc = code?.let { weatherCodes[it] } ?: "неизвестная погода"
        // Locale.ROOT keeps a dot separator on every device locale, e.g. 21.46 formats as 21.5°C.
        val tempStr = temp?.let { String.format(Locale.ROOT, "%.1f°C", it) } ?: "—"
        val feelsStr = feels?.let { String.format(Locale.ROOT, "%.1f°C", it) } ?: "—"
        val precStr = prec?.let { String.format(Locale.ROOT, "%.1f мм", it) } ?: "—"

        // The place line is added only when placeName is non-null, so coordinate lookups get three
        // lines.
        var res = ""
        if (placeName != null) {
            res += "📍 $placeName\n"
        }
        res += "🌤 Сейчас: $tempStr (ощущается $feelsStr)\n" +
                "Осадки: $precStr\n" +
                "Состояние неба: $desc"
        return res
    }
}
