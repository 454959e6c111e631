/*
 * Asks WeatherApi for a place by name through LocalServices' client. The reply has four lines: the
 * place, the current and felt temperature to one decimal, precipitation in millimetres, and the
 * sky.
 */
package app.assistant

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.LocalServices

@RunWith(RobolectricTestRunner::class)
class WeatherApiTest {

    @Test
    fun weatherByNameAsksTheGeocoderThenTheForecast() = runBlocking {
        LocalServices().use { services ->
            val reply = WeatherApi(services.httpClient()).fetchWeatherByName("Казань").getOrThrow()
            val lines = reply.lines()
            assertEquals("📍 Казань", lines[0])
            assertTrue(lines[1], Regex("🌤 Сейчас: -?\\d+\\.\\d°C \\(ощущается -?\\d+\\.\\d°C\\)").matches(lines[1]))
            assertTrue(lines[2], Regex("Осадки: \\d+\\.\\d мм").matches(lines[2]))
            assertTrue(lines[3], lines[3] == "Состояние неба: ясно" || lines[3] == "Состояние неба: небольшой дождь")
        }
    }

    @Test
    fun aNameTheGeocoderDoesNotKnowIsNotFound() = runBlocking {
        // A blank name finds no place, yet the result is a success holding a text, so getOrThrow
        // passes.
        LocalServices().use { services ->
            assertEquals("Место не найдено", WeatherApi(services.httpClient()).fetchWeatherByName(" ").getOrThrow())
        }
    }
}
