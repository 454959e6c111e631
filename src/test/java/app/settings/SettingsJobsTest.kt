package app.settings

import android.content.ComponentName
import android.app.DownloadManager
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.os.Environment
import android.os.Looper
import java.time.Duration
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import app.ipc2.HelperProcess
import app.ipc2.ServiceManagerShadow
import app.settings.cards.SettingsCardContent
import com.solmeto.app.data.local.entity.TripEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import standin.LocalServices
import standin.VehicleHal
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.settings.cards.ActionCardContent
import com.solmeto.app.MainActivity
import com.solmeto.app.SolmeToApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import settings.withHostActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

/**
 * The settings' jobs on the settings ViewModel of MainActivity, started from the manifest: each card as the
 * settings screen shows it, its fields typed into and its actions clicked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class, shadows = [ServiceManagerShadow::class], qualifiers = "w1280dp-h2400dp")
class SettingsJobsTest {
    val compose = createComposeRule()

    @get:Rule
    val chain: RuleChain = withHostActivity(compose)

    // Tests before this one in the same JVM may have left Compose's global snapshot manager without its looper: the
    // state writes of this test's screen are applied as they happen, so the screen settles whatever ran before.
    private var applyOnWrite: ObserverHandle? = null

    @Before fun applyWrites() {
        Snapshot.sendApplyNotifications()
        applyOnWrite = Snapshot.registerGlobalWriteObserver { Snapshot.sendApplyNotifications() }
    }

    @After fun stopApplying() { applyOnWrite?.dispose() }

    private lateinit var vm: AssistantViewModel

    private fun startSettings() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        vm = ViewModelProvider(activity)[AssistantViewModel::class.java]
    }

    /** The settings cards of [kinds] (SettingsCardContent), over the current state of MainActivity's settings ViewModel. */
    @Suppress("UNCHECKED_CAST")
    private fun showCards(vararg kinds: Int) {
        startSettings()
        compose.setContent {
            val st by vm.settingsFlow.collectAsState()
            Column { for (kind in kinds) (SettingsCardContent(st, vm, kind) as (ColumnScope, Composer, Int) -> Unit)(this, currentComposer, 0) }
        }
    }

    private fun waitFor(what: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < until) {
            // The main looper's clock moves on too, so that delays on the main thread end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20)
        }
        assertTrue(what())
    }

    private fun type(label: String, text: String) = compose.onNodeWithText(label).performTextReplacement(text)

    /** Job 1: the language picked in the settings is stored for MainActivityContent; Android's locale settings open. */
    @Test
    fun languageIsPickedAndLocaleSettingsOpen() {
        val app = RuntimeEnvironment.getApplication()
        val localeSettings = ComponentName("com.android.settings", "com.android.settings.LocaleSettings")
        shadowOf(app.packageManager).addActivityIfNotPresent(localeSettings)
        shadowOf(app.packageManager).addIntentFilterForActivity(localeSettings, IntentFilter(Settings.ACTION_LOCALE_SETTINGS))
        startSettings()
        compose.setContent { Column { LanguageSettings(vm.settingsFlow.value, vm, currentComposer, 0); DisplaySettings(vm.settingsFlow.value, vm, currentComposer, 0) } }
        // The language list is a dropdown showing the current language (Russian until one is picked).
        compose.onNodeWithText("string_2131559366").performClick()
        compose.onNodeWithText("Polski").performClick()
        waitFor { app.getSharedPreferences("solmeto_locale", 0).getString("app_language", null) == "pl" }
        compose.onNodeWithText("string_2131559267").performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
    }

    /** Job 2: tariffs and currency saved (a comma is a decimal point); every trip's kWh recalculated by the stored factor. */
    @Test
    fun tariffsAreSavedAndTripsRecalculated() {
        showCards(0, 1)
        val trips = vm.tripRepository.tripDao
        runBlocking { trips.insert(TripEntity(startTs = 1L, kwhConsumed = 10.0)); vm.settingsRepository.putString("kwh_factor", "1,1") }
        type("screens_home_tariff", "0,25")
        compose.onNodeWithText("EUR").performClick()
        compose.onNodeWithText("Сохранить").performClick()
        waitFor { runBlocking { vm.settingsRepository.readCurrentRate() } == 0.25 }
        assertEquals("EUR", runBlocking { vm.settingsRepository.load() }["currency"])

        compose.onNodeWithText("screens_recalc").performClick()
        compose.onNodeWithText("screens_ok").performClick()
        waitFor { vm.settingsFlow.value.recalcStatus == "Пересчёт завершён: 1" }
        assertEquals(11.0, runBlocking { trips.getAll().first() }.single().kwhConsumed!!, 1e-5)
    }

    /** Job 3: a custom OpenAI-compatible provider: its chat test, then its model list (the server's models). */
    @Test
    fun customProviderIsTestedAndListsItsModels() = LocalServices().use { services ->
        showCards(9, 6)
        type("screens_custom_url", services.address + "/v1")
        type("screens_custom_key", "k")
        type("screens_custom_model", "m1")
        waitFor { runBlocking { vm.settingsRepository.load() }["custom_llm_model"] == "m1" }
        compose.onNodeWithText("custom").performClick()
        waitFor { vm.settingsFlow.value.connTestResults["custom"] != null }
        assertTrue(vm.settingsFlow.value.connTestResults["custom"]!!.ok)

        compose.onNodeWithText("screens_custom_models").performClick()
        waitFor { !vm.settingsFlow.value.customModelsLoading }
        assertEquals(listOf("m1"), vm.settingsFlow.value.customModels.map { it.id })
    }

    /** Job 4: speech rate and liveliness from their sliders, the agent's name: stored where the voice engine reads them. */
    @Test
    fun voiceRateLivelinessAndNameAreStored() {
        showCards(14, 15)
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).get(0).performSemanticsAction(SemanticsActions.SetProgress) { it(150f) }
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).get(1).performSemanticsAction(SemanticsActions.SetProgress) { it(70f) }
        type("screens_agent_name", "Лиза")
        val voice = vm.appContext.getSharedPreferences("voice", 0)
        waitFor { voice.getString("agent_name", null) == "Лиза" }
        assertEquals(1.5f, voice.getFloat("tts_rate", 0f))
        assertEquals(70, voice.getInt("tts_liveliness", 0))
        assertEquals(listOf(1.5f, 70), vm.settingsFlow.value.let { listOf(it.ttsRate, it.ttsLiveliness) })
    }

    /** Job 5: the update check finds the server's newer version; install then downloads that version's APK. */
    @Test
    fun updateIsFoundAndDownloaded() = LocalServices().use { services ->
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        app.getSharedPreferences("update_prefs", 0).edit().putString("server_url", services.address + "/update/").commit()
        services.httpClient().newCall(Request.Builder().url(services.address + "/update/latest.json")
            .put("""{"version":"1.1","url":"SolmeTo-1.1.apk","notes":""}""".toRequestBody()).build()).execute().close()
        showCards(11)
        compose.onNodeWithText("screens_update_check").performClick()
        waitFor { vm.settingsFlow.value.updateDialogState is Available }
        compose.onNodeWithText("screens_update_install").performClick()
        waitFor { vm.settingsFlow.value.updateDialogState is Downloading }
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        waitFor { downloads.requestCount == 1 }
        assertEquals(services.address + "/update/SolmeTo-1.1.apk", shadowOf(downloads.getRequest(0)).uri.toString())
    }

    /** Job 6: the vehicle's FID dump through the helper daemon, written into Downloads and offered for sharing. */
    @Test
    fun fidDumpIsWrittenAndShared() = HelperProcess().use {
        VehicleHal.sample(2, 5, 35)
        // Robolectric keeps Download/ outside its external storage directory; a device has it inside.
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        ShadowEnvironment.setExternalStorageDirectory(dir.parentFile!!.toPath())
        startSettings()
        compose.setContent { Column { (ActionCardContent(2, vm) as (ColumnScope, Composer, Int) -> Unit)(this, currentComposer, 0) } }
        compose.onNodeWithText("screens_fid_dump").performClick()
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        assertTrue(dir.listFiles()!!.single { it.name.startsWith("fid-dump-") }.readText().contains("2 5 35"))
        VehicleHal.reset()
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun sevenTapsWithinTheWindowUnlockTheResets() {
        startSettings()
        val card = ActionCardContent(2, vm) as (ColumnScope, Composer, Int) -> Unit
        compose.setContent { Column { card(this, currentComposer, 0) } }
        compose.onNodeWithText("screens_reset_dead_detector").assertDoesNotExist()

        val tap = HudActionRunner(vm, 0)
        repeat(6) { tap.invoke() }
        // A pause of more than 2 s starts the count again: the seventh tap counts as the first.
        vm.lastUpdateTime -= 2100
        tap.invoke()
        assertFalse(vm.settingsFlow.value.devModeUnlocked)
        repeat(6) { tap.invoke() }
        assertTrue(vm.settingsFlow.value.devModeUnlocked)
        assertEquals(0, vm.pollCount)

        val energy = vm.energyDataDeadDetector.prefs
        energy.edit().putBoolean("energydata_dead", true).apply()
        compose.onNodeWithText("screens_reset_dead_detector").performClick()
        assertFalse(energy.isDeadMarked())
        vm.seatChannelStore.prefs.edit().putString("state", "BROKEN").apply()
        compose.onNodeWithText("screens_reset_seat_channel").performClick()
        assertEquals("UNKNOWN", vm.seatChannelStore.prefs.getString("state", null))
    }
}
