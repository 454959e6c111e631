/*
 * Reads one voice setting, chosen by kind, from the SharedPreferences supplied by a
 * VoiceSettingsSource: speech rate, liveliness, TTS source or agent gender.
 */
package app.ui.dispatch

import android.content.SharedPreferences
import app.voice.VoiceGender

/**
 * The prefs source must be built with kind 2, the kind that returns SharedPreferences, for the
 * casts below to succeed.
 */
class VoicePrefsReader(val prefs: VoiceSettingsSource, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> (prefs.invoke() as SharedPreferences).getFloat("tts_rate", 1.0f)
        1 -> (prefs.invoke() as SharedPreferences).getInt("tts_liveliness", 33)
        2 -> {
            val src = (prefs.invoke() as SharedPreferences).getString("tts_source", "offline") ?: "offline"
            // A stored legacy value is rewritten to offline with an asynchronous apply and offline
            // is returned at once, so later reads skip this branch.
            if (src == "openai") {
                android.util.Log.i("VoiceModule", "legacy tts_source 'openai' migrated to offline")
                (prefs.invoke() as SharedPreferences).edit()
                    .putString("tts_source", "offline").apply()
                "offline"
            } else src
        }
        else -> if (
            (prefs.invoke() as SharedPreferences).getString("agent_gender", "m") == "f"
        ) {
            // Only the exact value f yields FEMALE, and a missing or any other value gives MALE.
            VoiceGender.FEMALE
        } else {
            VoiceGender.MALE
        }
    }
}
