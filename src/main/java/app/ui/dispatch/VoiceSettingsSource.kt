/*
 * Bundles context-bound reads and actions behind one no-argument function. The kinds return the
 * boot count, run cluster projection setup, return the voice preferences, resolve a TTS voice,
 * build an agent profile, open a web page, or open auto-start settings. Action kinds return Unit.
 * VoicePrefsReader relies on kind 2 returning the preferences object.
 */
package app.ui.dispatch

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.cluster.ClusterProjection
import app.settings.AppHelpers
import app.voice.AgentPersona
import app.voice.AgentProfile
import app.voice.VoiceGender
import app.voice.VoiceResolver

// Produces one of several context-bound values or actions, selected by kind.
class VoiceSettingsSource(val context: Context, val kind: Int) : () -> Any? {
    /**
     * Kind 0 and any kind not listed both return the boot count.
     */
    override operator fun invoke(): Any? = when (kind) {
        // The boot count falls back to -1 both when the setting is absent and when the read
        // throws.
        0 -> runCatching { Settings.Global.getInt(context.contentResolver, "boot_count", -1) }.getOrDefault(-1)
        1 -> {
            ClusterProjection.initialize(context)
            Unit
        }
        2 -> context.getSharedPreferences("voice", 0)
        3 -> {
            // A missing tts_voice is treated as dmitri before it is resolved.
            val voice = context.getSharedPreferences("voice", 0).getString("tts_voice", "dmitri")
            VoiceResolver.resolve(voice ?: "dmitri")
        }
        4 -> {
            val prefs = context.getSharedPreferences("voice", 0)
            // The name is trimmed, and a missing name becomes an empty string.
            val name = (prefs.getString("agent_name", "") ?: "").trim()
            val personaKey = prefs.getString("agent_persona", null)
            // Unknown or missing persona keys fall back to the navigator persona.
            val persona = AgentPersona.entries.firstOrNull { it.key == personaKey } ?: AgentPersona.NAVIGATOR
            // Gender follows the same rule as VoicePrefsReader, where only f means female.
            val gender = if (prefs.getString("agent_gender", "m") == "f") VoiceGender.FEMALE else VoiceGender.MALE
            AgentProfile(name, persona, gender)
        }
        5 -> {
            val uri = Uri.parse("https://code.example/project")
            // Opens the project page in a viewer activity through the stored context.
            context.startActivity(Intent("android.intent.action.VIEW", uri))
            Unit
        }
        6 -> {
            AppHelpers.openAutoStartSettings(context)
            Unit
        }
        else -> runCatching { Settings.Global.getInt(context.contentResolver, "boot_count", -1) }.getOrDefault(-1)
    }
}
