package app.voice

import android.content.Context
import android.view.KeyEvent
import app.cluster.AppComponents
import dagger.hilt.android.EntryPointAccessors

/**
 * The steering-wheel voice key (push-to-talk): while voice control is on ("voice" preferences: voice_enabled), the
 * key stored as voice_keycode (320 unless set; the settings' key picker stores it) is consumed, and its release
 * starts the continuous voice session ([VoiceController.startContinuousSession]). The key accessibility service
 * hands its keys here.
 */
object PushToTalk {
    /** True when [keyCode] is the voice key (the event is consumed). */
    fun onKey(context: Context, keyCode: Int, action: Int): Boolean {
        val prefs = context.getSharedPreferences("voice", Context.MODE_PRIVATE)
        if (!prefs.getBoolean("voice_enabled", false) || keyCode != prefs.getInt("voice_keycode", 320)) return false
        if (action == KeyEvent.ACTION_UP) {
            EntryPointAccessors.fromApplication(context, AppComponents::class.java).voiceController().startContinuousSession()
        }
        return true
    }
}
