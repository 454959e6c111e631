/*
 * Builds InsightsManager on a fresh database holding trips, one idle-drain period and one charge.
 * Its LLM connection is set through SettingsRepository to a custom base URL on localhost, which
 * LocalServices' HTTP client answers. The first test checks the computed stats and a refresh whose
 * result is published to manager.insights and cached in manager.prefs. It then shows, with a
 * second manager built on a plain OkHttpClient after LocalServices has closed, that a forced
 * refresh fails. The second test pins toneFor's thresholds and KEY_PATTERN's rejection of an
 * old-style key.
 */
package app.llm

import app.data.repository.SettingsRepository
import app.preferences.LocalePreferences
import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.ChargeEntity
import com.solmeto.app.data.local.entity.IdleDrainEntity
import com.solmeto.app.data.local.entity.TripEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.LocalServices

/** Job 11: AI insights about trips, idle drain and charging. */
@RunWith(RobolectricTestRunner::class)
class InsightsManagerTest {

    @Test
    fun buildsInsightsFromTripsDrainAndChargesAndCachesThem() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val db = openSolmetoDb()
        // One day in milliseconds.
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        // This week 3 kWh / 20 km and 9 kWh / 40 km (20 kWh/100 km); the week before 10 kWh / 100 km.
        db.tripDao().insert(TripEntity(startTs = now - day, endTs = now - day + 3600_000, distanceKm = 20.0, kwhConsumed = 3.0))
        db.tripDao().insert(TripEntity(startTs = now - 2 * day, distanceKm = 40.0, kwhConsumed = 9.0))
        // Ten days back, this trip falls in the previous 7-day window and not the current one.
        db.tripDao().insert(TripEntity(startTs = now - 10 * day, distanceKm = 100.0, kwhConsumed = 10.0))
        db.idleDrainDao().insert(IdleDrainEntity(startTs = now - day, endTs = now - day + 7200_000, kwhConsumed = 0.8))
        // 5.0 cost over 10 kWh charged on AC gives an AC cost of 0.5 per kWh.
        db.chargeDao().insert(ChargeEntity(startTs = now - day, kwhCharged = 10.0, cost = 5.0, type = "AC"))
        LocalServices().use { services ->
            val settings = SettingsRepository(db.settingsDao(), LocalePreferences(app))
            // Selects the custom connection and fills in the URL, key and model it needs.
            settings.putStrings(mapOf("agent_primary_conn" to "custom", "custom_llm_base_url" to "http://localhost/v1",
                "custom_llm_api_key" to "k", "custom_llm_model" to "m"))
            // As switch id 8 builds it.
            val manager = InsightsManager(app, OpenRouterClient(services.httpClient()), db.tripDao(), db.idleDrainDao(),
                db.chargeDao(), settings, LocalePreferences(app))

            // Stats cover the 7 days ending at now, compared with the 7 days before them.
            val stats = manager.stats(7, now)
            assertEquals(20.0, stats.recentAvgCons, 1e-9)
            // (20 − 10) / 10 × 100 = 100 percent more consumption than the week before.
            assertEquals(100.0, stats.consumptionChangePct!!, 1e-9)
            assertEquals(0.5, stats.acCostPerKwh!!, 1e-9)

            // Passing the same now keeps the refresh on the same windows as the stats call above.
            val data = manager.refresh(7, now = now).getOrThrow()
            val keys = data.dynamics.map { (it as MetricRow).key }
            assertEquals(listOf("consumption", "trips", "avg_distance", "idle"), keys)
            assertEquals("bad", (data.dynamics[0] as MetricRow).tone)      // consumption doubled
            assertTrue(data.insights.isNotEmpty())
            // A successful refresh also publishes its data to the insights state.
            assertEquals(data, manager.insights.value)
            // Exactly one entry is cached, under a key that KEY_PATTERN accepts.
            val key = manager.prefs.all.keys.single()
            assertTrue(key, InsightsManager.KEY_PATTERN.matches(key))
        }
        // The stand-in is gone: a fresh cache entry is still served.
        val again = InsightsManager(app, OpenRouterClient(okhttp3.OkHttpClient()), db.tripDao(), db.idleDrainDao(),
            db.chargeDao(), SettingsRepository(db.settingsDao(), LocalePreferences(app)), LocalePreferences(app))
        assertTrue(again.refresh(7).isSuccess)
        // A forced refresh skips the cache and needs the server, which is closed now, so it comes
        // back as a failed Result instead of throwing.
        assertTrue(again.refresh(7, force = true).isFailure)
        db.close()
    }

    @Test
    fun toneRule() {
        assertEquals("neutral", InsightsManager.toneFor(null))
        // The neutral band includes a change of 0.5, while 0.6 is already bad, and a drop such as
        // -3.0 is good.
        assertEquals("neutral", InsightsManager.toneFor(0.5))
        assertEquals("bad", InsightsManager.toneFor(0.6))
        assertEquals("good", InsightsManager.toneFor(-3.0))
        // No match anywhere in "insights_old", so an entry under that key is not read as a cache
        // key.
        assertNull(InsightsManager.KEY_PATTERN.find("insights_old"))
    }
}
