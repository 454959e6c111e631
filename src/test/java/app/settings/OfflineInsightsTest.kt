/*
 * Exercises AppHelpers.buildInsights on fixed PeriodStats, checking which rule takes the headline
 * and how tips are ordered, and AppHelpers.extraRequestParams for the JSON fields each provider id
 * adds. Only the 12 V voltage and the consumption change vary between cases. Expected texts are
 * resolved from the same resources that are passed in, so they match in any locale.
 */
package app.settings

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import insights.PeriodStats
import llm.LlmConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The offline insight rules (AppHelpers.buildInsights) and the providers' extra request fields. */
@RunWith(RobolectricTestRunner::class)
class OfflineInsightsTest {
    private val res = ApplicationProvider.getApplicationContext<Context>().resources

    /**
     * Every other field is fixed: ten trips, five of them short, four in the previous period, 300
     * km against 100 km, and 18.0 average consumption.
     */
    private fun stats(voltage: Double?, change: Double?) = PeriodStats(
        tripCount = 10, shortTripCount = 5, previousTripCount = 4, distanceKm = 300.0, previousDistanceKm = 100.0,
        avgConsumption = 18.0, baselineConsumption = 0.0, consumptionChangePercent = change, avgSpeedKmh = 50.0,
        totalEnergyKwh = 60.0, climateEnergyKwh = 0.0, climateSharePercent = null, idleEnergyKwh = 0.0, idleHours = 0.0,
        acChargedKwh = 0.0, dcChargedKwh = 0.0, acSessions = 0, dcSessions = 0, acPricePerKwh = null, dcPricePerKwh = null,
        chargingCost = 0.0, tripEnergyCost = 0.0, currency = "EUR", highSocSharePercent = null, battery12vVoltage = voltage,
        battery12vLatest = voltage, battery12vTrend = null, batteryTempStart = null, batteryTempEnd = null,
        batteryTempMax = null, avgOutsideTempC = null
    )

    @Test
    fun criticalVoltageWinsTheHeadlineAndTipsComeByPriority() {
        // At 11.5 V the voltage takes the title and summary. The -10 % change only appears as the
        // first tip, formatted as 10.0.
        val summary = AppHelpers.buildInsights(stats(11.5, -10.0), res, 7)
        assertEquals(res.getString(2131559025), summary.title)
        assertEquals(res.getString(2131559024, 11.5), summary.summary)
        // improvement (62), short trips (60), distance growth (54), trip growth (52), distance (44): highest first
        assertEquals(listOf(res.getString(2131559044, 10.0), res.getString(2131559078, 5, 10, 50),
            res.getString(2131559064, 100.0, 300.0), res.getString(2131559079, 10, 4),
            res.getString(2131559081, 300.0, 10)), summary.tips)
    }

    @Test
    fun noRuleGivesTheNeutralHeadline() {
        // With no change given, the improvement tip cannot fire, and 12.6 V takes no headline.
        // Title and summary fall back to the 18.0 average consumption.
        val summary = AppHelpers.buildInsights(stats(12.6, null), res, 7)
        assertEquals(res.getString(2131559047), summary.title)
        assertEquals(res.getString(2131559045, 18.0), summary.summary)
        // the good-voltage tip (32) comes last of the five
        assertEquals(res.getString(2131559029, 12.6), summary.tips.last())
    }

    @Test
    fun extraFieldsPerProvider() {
        fun conn(id: String) = LlmConnection(id, id, "http://127.0.0.1:1", "k", "m")
        // !! is needed because extraRequestParams returns null for ids with no extra fields, as
        // the custom case below shows.
        val or = AppHelpers.extraRequestParams(conn("openrouter"), true)!!
        assertEquals("minimal", or.getJSONObject("reasoning").getString("effort"))
        assertTrue(or.getJSONObject("stream_options").getBoolean("include_usage"))
        assertEquals("disabled", AppHelpers.extraRequestParams(conn("zai"), false)!!.getJSONObject("thinking").getString("type"))
        assertNull(AppHelpers.extraRequestParams(conn("custom"), true))
    }
}
