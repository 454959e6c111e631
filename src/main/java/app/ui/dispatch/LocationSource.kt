package app.ui.dispatch

import android.content.Context
import app.llm.DrivingState
import com.solmeto.app.service.TrackingService

/**
 * The voice gate: whether the voice assistant and its spoken replies are switched on ("voice"
 * settings), and the car's state for voice commands, known only while the tracking service's
 * samples are fresh.
 */
class LocationSource(val context: Context) {
    private val prefs get() = context.getSharedPreferences("voice", 0)

    fun isVoiceAssistantEnabled(): Boolean = prefs.getBoolean("voice_enabled", false)

    fun isVoiceOutputEnabled(): Boolean = prefs.getBoolean("tts_enabled", true)

    /** Replies are spoken (the assistant is on and its speech output too). */
    fun isEnabled(): Boolean = isVoiceAssistantEnabled() && isVoiceOutputEnabled()

    /** The car's state, or null while its speed is not known (no fresh sample). */
    fun drivingState(): DrivingState? = latestState()?.takeIf { it.speed != null }

    companion object {
        /** A sample older than this no longer tells the car's state. */
        private const val FRESH_MS = 10_000L

        @JvmStatic
        fun latestState(): DrivingState? =
            if (System.currentTimeMillis() - TrackingService.lastSampleAt <= FRESH_MS) TrackingService.drivingState.value else null
    }
}
