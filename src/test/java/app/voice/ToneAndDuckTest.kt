package app.voice

import android.content.Context
import android.media.AudioManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToneGenerator

@RunWith(RobolectricTestRunner::class)
class ToneAndDuckTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val prefs = context.getSharedPreferences("voice", 0)

    /** As SwitchingProvider's id 23 builds it (a new instance stands for a new process). */
    private fun ducker() = MusicDucker(context.getSystemService("audio") as AudioManager, context.getSharedPreferences("voice", 0))

    private fun music(volume: Int) {
        shadowOf(audio).setIsMusicActive(true)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
    }

    @Test
    fun tonesPlayAndMusicIsDuckedAndRestored() {
        ToneBeeper().playError()
        ToneBeeper().playAck()
        assertEquals(listOf(26, 25), ShadowToneGenerator.getPlayedTones().map { it.type() })

        music(9)
        val ducker = ducker()
        val saved = ducker.duckMusic()
        assertEquals(9, saved)
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // Already at 1: nothing more to lower, no second depth.
        assertNull(ducker.duckMusic())
        ducker.restoreMusic(saved)
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertFalse(prefs.contains("pre_duck_volume"))
    }

    @Test
    fun aStuckDuckIsRecoveredOnlyWhenNoSessionHoldsIt() {
        music(7)
        val live = ducker()
        live.duckMusic()
        // The duck's own session still holds it: left alone.
        live.restoreStuckDuck()
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        // The process died mid-duck: the next one restores the recorded level once.
        ducker().restoreStuckDuck()
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertFalse(prefs.contains("pre_duck_volume"))

        // A record whose volume the user has raised since is dropped without a change.
        prefs.edit().putInt("pre_duck_volume", 12).commit()
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        ducker().restoreStuckDuck()
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertFalse(prefs.contains("pre_duck_volume"))
    }
}
