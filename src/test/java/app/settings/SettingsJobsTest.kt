package app.settings

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.cluster.ClusterProjection
import app.cluster.ProjectionMode
import app.core.isEnabled
import app.hud.OutputOption
import app.ipc2.HelperProcess
import app.ipc2.ServiceManagerShadow
import app.widget.WidgetController
import com.solmeto.app.MainActivity
import com.solmeto.app.SingletonCImpl
import com.solmeto.app.SolmeToApp
import com.solmeto.app.actionSuccessProvider
import com.solmeto.app.data.local.entity.TripEntity
import com.solmeto.app.hudControllerProvider
import com.solmeto.app.tripRepositoryProvider
import java.io.File
import java.security.Permission
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSettings
import standin.LocalServices
import standin.TaskHost
import standin.VehicleHal

/**
 * The settings' jobs from MainActivity: the settings route of its bottom bar (the sections of SettingsScreens.kt) and
 * the main screen's voice panel, typed into and clicked as a user does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class, shadows = [ServiceManagerShadow::class], qualifiers = "w1280dp-h720dp-land-mdpi")
class SettingsJobsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val app get() = rule.activity.application as SolmeToApp
    private val component get() = app.generatedComponent() as SingletonCImpl
    private var helper: HelperProcess? = null

    @After fun stop() {
        WidgetController.hide()
        helper?.close()
        TaskHost.reset()
        VehicleHal.reset()
    }

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Until [done]: the main looper runs what the database's, HTTP client's and helper's threads posted to it. */
    private fun settle(done: () -> Boolean) = rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); done() }

    private fun waitFor(text: String) = settle { shows(text) }

    /** The main screen past the first start's prompts, then [route] from the bottom bar. */
    private fun open(route: String) {
        waitFor("screens_mode_voice")
        if (shows("Отмена")) rule.onNodeWithText("Отмена").performClick()
        if (shows("ОК")) rule.onAllNodesWithText("ОК")[0].performClick()
        rule.onNodeWithText(route).performClick()
    }

    private fun click(text: String) = rule.onAllNodesWithText(text)[0].performScrollTo().performClick()

    private fun type(label: String, text: String) = rule.onNodeWithText(label).performScrollTo().performTextReplacement(text)

    /** The switch on the row of [title] (the nearest one in the settings' column). */
    private fun toggle(title: String) {
        val row = rule.onNodeWithText(title).performScrollTo().fetchSemanticsNode().boundsInRoot.center.y
        val switches = rule.onAllNodes(isToggleable() and hasAnyAncestor(hasScrollAction()))
        // Those scrolled out of sight have empty bounds.
        val shown = switches.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.height > 0 }
        switches[shown.minBy { Math.abs(it.value.boundsInRoot.center.y - row) }.index].performClick()
    }

    /**
     * Job 1: tariffs and currency saved (a comma is a decimal point), the trips recalculated once its confirm dialog is
     * answered; the charging and trips screens price at them.
     */
    @Test
    fun tariffsAndCurrencyPriceTheScreens() {
        val trips = SingletonCImpl.tripRepositoryProvider(component).get().tripDao
        runBlocking { trips.insert(TripEntity(startTs = System.currentTimeMillis(), kwhConsumed = 10.0)); app.settingsRepository.putString("kwh_factor", "1,1") }
        open("settings")
        type("screens_home_tariff", "0,25")
        click("EUR")
        click("Сохранить")
        settle { runBlocking { app.settingsRepository.readCurrentRate() } == 0.25 }
        assertEquals("EUR", runBlocking { app.settingsRepository.load() }["currency"])

        click("screens_recalc")
        rule.onNode(hasText("screens_ok") and hasAnyAncestor(isDialog())).performClick()
        settle { Math.abs(runBlocking { trips.getAll().first() }.single().kwhConsumed!! - 11.0) < 1e-5 }

        // A new charge is priced at the home tariff; the trip, priced when the tariff was saved, in the new currency.
        rule.onNodeWithText("charging").performClick()
        waitFor("charge_empty")
        rule.onNodeWithText("string_2131558884").performClick()
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("20")
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("80")
        waitFor("0.250")
        rule.onNodeWithText("trips").performClick()
        waitFor("2.50 \u20ac")
    }

    /** Job 2: the language picked is applied to the screens (the first start's what's-new dialog); Android's locale settings open. */
    @Test
    fun languageIsPickedAndLocaleSettingsOpen() {
        val localeSettings = ComponentName("com.android.settings", "com.android.settings.LocaleSettings")
        shadowOf(app.packageManager).addActivityIfNotPresent(localeSettings)
        shadowOf(app.packageManager).addIntentFilterForActivity(localeSettings, IntentFilter(Settings.ACTION_LOCALE_SETTINGS))
        waitFor("Отмена")
        rule.onNodeWithText("Отмена").performClick()
        rule.onNodeWithText("settings").performClick()
        // The language list is a dropdown showing the current language (Russian until one is picked).
        click("string_2131559366")
        rule.onNodeWithText("Polski").performClick()
        waitFor("OK")
        rule.onNodeWithText("ОК").assertDoesNotExist()
        assertEquals("pl", app.getSharedPreferences("solmeto_locale", 0).getString("app_language", null))
        rule.onNodeWithText("OK").performClick()
        click("string_2131559267")
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
    }

    /** Job 3: from the AI card's setup button, a custom OpenAI-compatible provider: its chat test, then its model list. */
    @Test
    fun customProviderIsTestedAndListsItsModels() = LocalServices().use { services ->
        open("main")
        rule.onNodeWithText("string_2131558429").performScrollTo().performClick()
        type("screens_custom_url", services.address + "/v1")
        type("screens_custom_key", "k")
        type("screens_custom_model", "m1")
        settle { runBlocking { app.settingsRepository.load() }["custom_llm_model"] == "m1" }
        click("custom")
        waitFor("string_2131559290")

        click("screens_custom_models")
        settle { rule.onAllNodes(hasText("m1") and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Job 4: each section's switch takes effect: the widget shows, split screen is on, the projection, the HUD and the blind spot run. */
    @Test
    fun sectionSwitchesTakeEffect() {
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        helper = HelperProcess()
        val cluster = ShadowDisplayManager.addDisplay("w1920dp-h720dp-mdpi")
        ClusterProjection.mode = ProjectionMode.OFF // the process-wide mode an earlier test of this JVM may have left
        val hud = SingletonCImpl.hudControllerProvider(component).get()
        open("settings")
        toggle("screens_widget_enabled")
        settle { WidgetController.widgetView != null }
        toggle("screens_split_enabled")
        assertTrue(component.splitPreferences().isEnabled())
        toggle("string_2131559315")
        settle { ClusterProjection.mode == ProjectionMode.FULLSCREEN && TaskHost.topTask()?.display == cluster }
        toggle("string_2131559312")
        settle { hud.state.value == OutputOption.ON && hud.hudOutput?.bound == true }
        toggle("string_2131559254")
        assertTrue(app.getSharedPreferences("blind_spot", 0).getBoolean("enabled", false))

        // Off again: the projection comes back, the HUD's output is released.
        toggle("string_2131559315")
        settle { ClusterProjection.mode == ProjectionMode.OFF }
        toggle("string_2131559312")
        settle { hud.hudOutput == null }
    }

    /**
     * Job 5: seven taps on the version turn on developer mode (its resets); the FID dump is written into Downloads and
     * shared; a backup .zip is restored. The process's exit after the restore is refused here, so that the test sees
     * what the restore left and the relaunch it asked for.
     */
    @Test
    fun developerModeFidDumpAndRestore() {
        helper = HelperProcess()
        VehicleHal.sample(2, 5, 35)
        // Robolectric keeps Download/ outside its external storage directory; a device has it inside.
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        ShadowEnvironment.setExternalStorageDirectory(dir.parentFile!!.toPath())
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "9.9.9"
        open("settings")
        rule.onNodeWithText("screens_reset_dead_detector").assertDoesNotExist()
        repeat(7) { click("9.9.9") }
        val energy = app.getSharedPreferences("energydata_liveness", 0)
        energy.edit().putBoolean("energydata_dead", true).commit()
        click("screens_reset_dead_detector")
        settle { !energy.getBoolean("energydata_dead", false) }

        click("screens_fid_dump")
        settle { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        assertTrue(dir.listFiles()!!.single { it.name.startsWith("fid-dump-") }.readText().contains("2 5 35"))
        shadowOf(app).clearNextStartedActivities()

        val backup = File(app.cacheDir, "backup.zip")
        app.getSharedPreferences("update_prefs", 0).edit().putString("server_url", "backed-up").commit()
        SingletonCImpl.actionSuccessProvider(component).get().exportTo(backup)
        app.getSharedPreferences("update_prefs", 0).edit().putString("server_url", "later").commit()
        click("screens_backup_restore")
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit")
        })
        try {
            shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(backup)))
            settle { app.getSharedPreferences("update_prefs", 0).getString("server_url", null) == "backed-up" }
            assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        } finally {
            System.setSecurityManager(null)
        }
    }

    /** Job 6: smart home switched on and saved in its section: its mode chip shows on the main screen's mode card. */
    @Test
    fun smartHomeShowsItsModeOnTheMainScreen() {
        open("settings")
        toggle("screens_alice_enabled")
        type("screens_alice_endpoint", "http://127.0.0.1:9/alice")
        type("screens_alice_key", "k")
        rule.onAllNodesWithText("Сохранить").let { it[it.fetchSemanticsNodes().size - 1] }.performScrollTo().performClick()
        settle { runBlocking { app.settingsRepository.load() }["alice_enabled"] == "true" }
        rule.onNodeWithText("main").performClick()
        waitFor("screens_mode_smart_home")
    }

    /** Speech rate and liveliness from their sliders, the agent's name, on the main screen's voice panel: stored where the voice engine reads them. */
    @Test
    fun voiceRateLivelinessAndNameAreStored() {
        open("main")
        val sliders = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
        sliders[0].performSemanticsAction(SemanticsActions.SetProgress) { it(150f) }
        sliders[1].performSemanticsAction(SemanticsActions.SetProgress) { it(70f) }
        type("screens_agent_name", "Лиза")
        val voice = app.getSharedPreferences("voice", 0)
        settle { voice.getString("agent_name", null) == "Лиза" && voice.getInt("tts_liveliness", 0) == 70 }
        assertEquals(1.5f, voice.getFloat("tts_rate", 0f))
    }

    /** The MiniMax key typed on the main screen's voice panel a few characters at a time: the whole key is stored. */
    @Test
    fun minimaxKeyTypedInPiecesIsStoredWhole() {
        open("main")
        rule.onNodeWithText("screens_minimax_key").performScrollTo().performTextInput("k-")
        rule.onNodeWithText("screens_minimax_key").performTextInput("1")
        settle { runBlocking { app.settingsRepository.load() }["minimax_tts_key"]?.endsWith("1") == true }
        assertEquals("k-1", runBlocking { app.settingsRepository.load() }["minimax_tts_key"])
    }

    /**
     * The update dialog from the updates card on the main screen's voice panel: its confirm finds the server's newer
     * version; confirmed again, it downloads that version's APK.
     */
    @Test
    fun updateIsFoundAndDownloaded() = LocalServices().use { services ->
        // Set after the start, whose own update check would show the dashboard's update dialog.
        open("main")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        app.getSharedPreferences("update_prefs", 0).edit().putString("server_url", services.address + "/update/").commit()
        services.httpClient().newCall(Request.Builder().url(services.address + "/update/latest.json")
            .put("""{"version":"1.1","url":"SolmeTo-1.1.apk","notes":""}""".toRequestBody()).build()).execute().close()
        click("screens_update_check")
        rule.onNodeWithText("screens_ok").performClick()
        waitFor("string_2131559512")
        rule.onNodeWithText("screens_ok").performClick()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        settle { downloads.requestCount == 1 }
        assertEquals(services.address + "/update/SolmeTo-1.1.apk", shadowOf(downloads.getRequest(0)).uri.toString())
    }
}
