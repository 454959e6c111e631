package app.ipc2

import android.content.SharedPreferences

/**
 * The window-command channel's store over [prefs] (the DI's "window_channel" file, switch id 31);
 * the vehicle-write service is handed it, nothing reads or writes it yet.
 */
class WindowChannelStore(val prefs: SharedPreferences)
