package app.voice

import android.media.AudioManager
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import com.solmeto.app.SingletonCImpl
import com.solmeto.app.SolmeToApp
import com.solmeto.app.voiceControllerProvider
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The steering-wheel voice key starts the continuous voice session of the wired VoiceController. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class)
class PushToTalkTest {
    @Test fun theVoiceKeyStartsTheContinuousSession() {
        val app = ApplicationProvider.getApplicationContext<SolmeToApp>()
        val audio = app.getSystemService(AudioManager::class.java)!!
        shadowOf(audio).setIsMusicActive(true)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0)
        // The recognition models on disk (as AsrManager installs them).
        File(app.filesDir, "asr/gigaam").mkdirs()
        for (name in listOf("asr/gigaam/model.int8.onnx", "asr/gigaam/tokens.txt", "asr/silero_vad.onnx")) File(app.filesDir, name).writeText("x")
        val voicePrefs = app.getSharedPreferences("voice", 0)
        val controller = SingletonCImpl.voiceControllerProvider(app.generatedComponent() as SingletonCImpl).get()
        val listening = CopyOnWriteArrayList<Boolean>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { controller.busyState.collect { listening.add(it) } }
        try {
            // Voice control off: the key passes on.
            assertFalse(PushToTalk.onKey(app, 320, KeyEvent.ACTION_UP))
            voicePrefs.edit().putBoolean("voice_enabled", true).commit()
            assertFalse(PushToTalk.onKey(app, 321, KeyEvent.ACTION_UP))
            // The press is consumed; the release starts the session, which ducks the music while it runs.
            assertTrue(PushToTalk.onKey(app, 320, KeyEvent.ACTION_DOWN))
            assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
            assertTrue(PushToTalk.onKey(app, 320, KeyEvent.ACTION_UP))
            assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
            assertFalse(controller.startContinuousSession())
            // The microphone gives silence: after 30 s of it the session ends and the music comes back.
            val deadline = System.currentTimeMillis() + 20_000L
            while ((audio.getStreamVolume(AudioManager.STREAM_MUSIC) != 8 || controller.busyState.value) &&
                System.currentTimeMillis() < deadline) Thread.sleep(50)
            assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
            assertTrue(listening.contains(true))
            assertFalse(controller.busyState.value)
        } finally {
            watch.cancel()
        }
    }
}
