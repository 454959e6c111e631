package app.ipc2

import android.content.SharedPreferences

/** The seat-command channel's state as the settings screen resets it. */
enum class ChannelState { UNKNOWN }

/**
 * Keeps the seat-command channel's state in [prefs] (the DI's "seat_channel" file, switch id 30);
 * the settings screen resets it with [update].
 */
class SeatChannelStore(val prefs: SharedPreferences) {
    fun update(state: ChannelState) {
        prefs.edit().putString(KEY, state.name).apply()
    }

    companion object {
        private const val KEY = "state"
    }
}
