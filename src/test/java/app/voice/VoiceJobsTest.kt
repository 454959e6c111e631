package app.voice

// PENDING (goes to src/test/java/app/voice/ once VoiceController lands with the graph): the voice jobs through
// the VoiceController the wiring builds (SwitchingProvider id 22), a phrase handed in as the continuous recognizer hands
// it; the outcome is read from the voice journal (SessionState, id 66). Type-checked against the whole tree (gcheck set).

import android.content.Context
import android.media.AudioManager
import androidx.test.core.app.ApplicationProvider
import com.solmeto.app.SingletonCImpl
import com.solmeto.app.SolmeToApp
import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.ruleDao
import com.solmeto.app.sessionStateProvider
import com.solmeto.app.textHistoryProvider
import com.solmeto.app.voiceControllerProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class)
class VoiceJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<SolmeToApp>()
    private val component get() = app.generatedComponent() as SingletonCImpl

    private fun say(text: String): VoiceJournalEntry = runBlocking {
        SingletonCImpl.voiceControllerProvider(component).get().handleContinuousUtterance(text, 5L)
        SingletonCImpl.sessionStateProvider(component).get().entries.value.first()
    }

    /** Job 1: a window command is refused while the speed is unknown (no tracking sample yet). */
    @Test
    fun aWindowPhraseIsRefusedWhileTheSpeedIsUnknown() {
        val row = say("открой окно водителя")
        assertEquals(CommandRoute.NLU, row.route)
        assertEquals(ResultCode.BLOCKED, row.outcome)
        assertEquals("Скорость неизвестна", row.reason)
    }

    /** Job 2: media volume by voice. */
    @Test
    fun mediaVolumeByVoice() {
        val row = say("громкость 7")
        assertEquals(ResultCode.OK, row.outcome)
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // "louder" is a step from the current level.
        assertEquals(ResultCode.OK, say("погромче").outcome)
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    /** A command's result stays shown for its 6 s hold, past the 1.2 s idle timer of the spoken reply. */
    @Test
    fun aCommandResultStaysShownPastTheIdleTimer() {
        say("громкость 7")
        Thread.sleep(2_500) // the controller's timers run in real time
        val state = SingletonCImpl.voiceControllerProvider(component).get().state.value
        assertTrue("state: $state", state is AgentState.DoneResult)
    }

    /** Beneath the voice jobs: the assistant's own reply heard back is dropped as an echo, not routed. */
    @Test
    fun theOwnReplyHeardBackIsFilteredAsEcho() {
        SingletonCImpl.textHistoryProvider(component).get().add("Окна закрыты, температура двадцать два")
        val row = say("окна закрыты температура двадцать два")
        assertEquals(ResultCode.NOT_UNDERSTOOD, row.outcome)
        assertEquals("Эхо своей речи", row.reason)
    }

    /** Job 3: a phrase fires the enabled rule whose voice trigger matches; the run is logged and counted. */
    @Test
    fun aSpokenPhraseFiresTheRuleWithThatVoiceTrigger() = runBlocking {
        val dao = SingletonCImpl.ruleDao(component)
        val id = dao.insert(RuleEntity(name = "rest", triggerLogic = "AND",
            triggers = """[{"kind":"voice","value":"режим отдыха"}]""",
            actions = """[{"command":"delay","label":"пауза","kind":"delay","payload":"0"}]""", cooldownSeconds = 0,
            requirePark = false, confirmBeforeExecute = false, fireOncePerTrip = false, playSound = false, isEnabled = true))
        val row = say("Режим отдыха")
        assertEquals(CommandRoute.NLU, row.route)
        assertEquals(ResultCode.OK, row.outcome)
        assertEquals(1, dao.getById(id)!!.triggerCount)
    }
}
