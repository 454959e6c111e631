/*
 * Drives MainActivity under Robolectric on a landscape tablet screen: each test seeds the app
 * database or preferences, opens a bottom-bar route and waits on the texts the screen shows. The
 * charging test enters a charge by hand and checks the energy and cost worked out from the battery
 * size and tariff, then filters, groups and edits it. Another test checks that a charge just after
 * midnight keeps its date in the picker. The health and trips tests check figures derived from
 * seeded rows.
 */
package app.ui.summary

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.solmeto.app.MainActivity
import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.ChargeEntity
import com.solmeto.app.data.local.entity.IdleDrainEntity
import com.solmeto.app.data.local.entity.TripEntity
import com.solmeto.app.data.local.entity.TripPointEntity
import android.net.ConnectivityManager
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import com.solmeto.app.SolmeToApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The charging, battery-health and trips screens, each opened from MainActivity's bottom bar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class, qualifiers = "w1280dp-h720dp-land-mdpi")
class HistoryScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Matches by substring, so a value inside a longer label counts.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = rule.waitUntil(10_000) { shows(text) }

    /**
     * Waits for the main screen, dismisses the Отмена prompt when a first start shows one, then
     * taps the route's bar item.
     */
    private fun open(route: String) {
        waitFor("screens_mode_voice")
        if (shows("Отмена")) rule.onNodeWithText("Отмена").performClick()
        rule.onNodeWithText(route).performClick()
    }

    /** Job 1: a charge added by hand (SoC 20 → 80 of 72.9 kWh at the home tariff 0.20), then by period and AC/DC. */
    @Test
    fun charging() {
        open("charging")
        waitFor("charge_empty")
        rule.onNodeWithText("string_2131558884").performClick()
        val fields = rule.onAllNodes(hasSetTextAction())
        // SoC from 20 to 80 % of the 72.9 kWh pack: 0.6 × 72.9 = 43.74, shown as 43.7.
        fields[0].performTextReplacement("20")
        fields[1].performTextReplacement("80")
        // The home tariff 0.200 is shown before the next field is touched.
        waitFor("0.200")
        // The second dash field is hit through its semantics click action, which runs even if the
        // node is not on screen.
        rule.onAllNodesWithText("\u2014")[1].performSemanticsAction(SemanticsActions.OnClick)
        waitFor("43.7")
        // Cost: 43.74 × 0.20 = 8.748, rounded to 8.75.
        rule.onNodeWithText("8.75 BYN").assertExists()
        rule.onAllNodesWithText("DC")[0].performClick()
        // With DC chosen, the cost shown drops to 0.00.
        waitFor("0.00 BYN")
        rule.onNodeWithText("charge_filter_all").performClick()
        rule.onNodeWithText("charge_period_today").performClick()
        // Today's period still holds the charge, so its cost shows again.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("8.75 BYN").fetchSemanticsNodes().isNotEmpty() }
        // The month and its day open at first; a tap closes and opens the month; the charge's row opens its detail.
        val month = SimpleDateFormat("yyyy-MM", Locale.US).format(Date())
        rule.onNode(hasScrollAction()).performScrollToKey("month_$month")
        rule.onNodeWithText("\u25be " + month).performClick()
        waitFor("\u25b8 " + month)
        rule.onNodeWithText("\u25b8 " + month).performClick()
        // The charge entered above is the one keyed charge_1.
        rule.onNode(hasScrollAction()).performScrollToKey("charge_1")
        rule.onNodeWithText(" \u2022 AC", substring = true).performClick()
        waitFor("charge_edit")
        rule.onAllNodesWithText("string_2131559266").onLast().performClick()
        // The charge's detail from its bar: edit (SoC to 90: 51.0 kWh), copy, delete asked first.
        val bar = { rule.onAllNodesWithText(SimpleDateFormat("dd.MM", Locale.getDefault()).format(Date()))[0] }
        bar().performClick()
        rule.onNodeWithText("charge_edit").performClick()
        // End SoC to 90: 0.7 × 72.9 = 51.03, shown as 51.0.
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("90")
        rule.onAllNodesWithText("\u2014")[1].performSemanticsAction(SemanticsActions.OnClick)
        waitFor("51.0")
        bar().performClick()
        rule.onNodeWithText("charge_copy").performClick()
        rule.onAllNodesWithText("string_2131558884").onLast().performClick()
        // A text of exactly 2 appears once the copy is saved, and it is gone again after the
        // delete is confirmed.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("2").fetchSemanticsNodes().isNotEmpty() }
        bar().performClick()
        rule.onNodeWithText("charge_delete").performClick()
        rule.onNodeWithText("string_2131558866").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("2").fetchSemanticsNodes().isEmpty() }
    }

    /** A charge started just after local midnight east of UTC keeps its day when its editor's date is picked again. */
    @Test
    fun aChargeJustAfterMidnightKeepsItsDayInThePicker() {
        val zone = TimeZone.getDefault()
        // Moscow is ahead of UTC, so 00:30 local is still the previous day in UTC; the default
        // zone is restored in finally for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"))
        try {
            val start = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 30) }.timeInMillis
            val db = openSolmetoDb()
            // Inserted through its own connection, which is closed before the screen opens.
            runBlocking { db.chargeDao().insert(ChargeEntity(startTs = start, type = "AC")) }
            db.close()
            open("charging")
            val day = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(start))
            // The first five characters, dd.MM, are how the day is shown on the screen.
            waitFor(day.substring(0, 5))
            rule.onAllNodesWithText(day.substring(0, 5))[0].performClick()
            rule.onNodeWithText("charge_edit").performClick()
            rule.onNodeWithText(day).performClick()
            // Confirms the picker without changing the day; the full date must still be shown
            // afterward.
            rule.onAllNodesWithText(rule.activity.getString(android.R.string.ok)).onLast().performClick()
            rule.onNodeWithText(day).assertExists()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** Job 2: SoH with its note, the idle drain, the expanded figures, details, a tab's start, the insights of 7 days. */
    @Test
    fun batteryHealth() {
        val db = openSolmetoDb()
        val now = System.currentTimeMillis()
        // Written with raw SQL into battery_snapshots: SoH 96.5 % and capacity 70.4 kWh, both
        // checked below.
        db.openHelper.writableDatabase.execSQL("INSERT INTO battery_snapshots (ts, sohPercent, calculatedCapacityKwh) VALUES (?, ?, ?)", arrayOf<Any>(now, 96.5, 70.4))
        runBlocking {
            // 10 hours (36,000,000 ms) using 1.0 kWh is 0.1 kW, shown as 100 W.
            db.idleDrainDao().insert(IdleDrainEntity(startTs = now - 36_000_000, endTs = now, socStart = 50, socEnd = 48, kwhConsumed = 1.0))
        }
        db.close()
        val week = JSONObject().put("title", "Week").put("summary", "").put("ts", now)
            .put("insights", JSONArray().put(JSONObject().put("priority", 1).put("title", "Tip").put("summary", "Charge slower")))
        // commit writes synchronously, so the cached 7-day insights exist before the health screen
        // reads them.
        rule.activity.getSharedPreferences("insights_cache", 0).edit().putString("insight_ru_7", week.toString()).commit()
        open("health")
        waitFor("96.5%")
        rule.onNodeWithText("70.4 kWh").assertExists()
        rule.onNodeWithText("100 W").assertExists()
        rule.onNodeWithText("health_expand").performSemanticsAction(SemanticsActions.OnClick)
        waitFor("health_loss_since_charge")
        rule.onNodeWithText("health_details").performSemanticsAction(SemanticsActions.OnClick)
        waitFor("health_note")
        rule.onNodeWithText("string_2131559007").performSemanticsAction(SemanticsActions.OnClick)
        waitFor("health_tab_start_now")
        rule.onNodeWithText("health_tab_start_now").performSemanticsAction(SemanticsActions.OnClick)
        // Starting the tab now shows today's date.
        waitFor(SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date()))
        rule.onNodeWithText("health_insights_7").performSemanticsAction(SemanticsActions.OnClick)
        waitFor("Charge slower")
    }

    /** Job 3: trips by month and day with totals and the chart; the filter. */
    @Test
    fun trips() {
        val db = openSolmetoDb()
        val id = runBlocking {
            val start = System.currentTimeMillis() - 86_400_000
            // 80 km on 12 kWh gives 15.0 per 100 km; the cost of 2.4 shows as 2.40 BYN.
            val id = db.tripDao().insert(TripEntity(startTs = start, distanceKm = 80.0, kwhConsumed = 12.0, cost = 2.4))
            // Three points a minute apart give the trip a track.
            for (i in 0..2) db.tripPointDao().insert(TripPointEntity(tripId = id, ts = start + i * 60_000, lat = 53.9 + i * 0.01, lon = 27.56, speedKmh = 40.0 * i))
            // A zero-distance trip for the no-distance filter at the end.
            db.tripDao().insert(TripEntity(startTs = System.currentTimeMillis(), distanceKm = 0.0))
            id
        }
        db.close()
        open("trips")
        waitFor("80.0 km")
        rule.onNodeWithText("2.40 BYN").assertExists()
        rule.onNodeWithText("15.0 /100").assertExists()
        // osmdroid downloads no tiles: the test machine has no network.
        shadowOf(rule.activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val day = SimpleDateFormat("dd.MM", Locale.US).format(Date(System.currentTimeMillis() - 86_400_000))
        val month = SimpleDateFormat("yyyy-MM", Locale.US).format(Date(System.currentTimeMillis() - 86_400_000))
        // Month and day groups are opened only when shown collapsed, so the test works whichever
        // state they start in.
        if (shows("\u25b8 " + month)) rule.onNodeWithText("\u25b8 " + month).performClick()
        rule.onNode(hasScrollAction()).performScrollToKey("day_${month}_$day")
        if (shows("\u25b8 " + day)) rule.onNodeWithText("\u25b8 " + day).performClick()
        rule.onNode(hasScrollAction()).performScrollToKey("trip_$id")
        rule.onNodeWithText("80.0 \u043a\u043c", substring = true).performClick()
        waitFor("trips_edit")
        rule.onAllNodesWithText("trips_edit").onLast().performClick()
        // Distance to 100: 12 kWh over 100 km gives 12.0 per 100.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("100")
        rule.onNodeWithText("trips_save").performClick()
        waitFor("12.0 /100")
        rule.onNodeWithText("trips_filter_no_distance").performClick()
        waitFor("0.0 km")
    }
}
