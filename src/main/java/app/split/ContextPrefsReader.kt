package app.split

import android.content.ComponentName
import android.content.Context
import android.media.session.MediaSessionManager

/**
 * Reads the head unit's active media sessions (kind 0: through the app's notification listener,
 * MediaSessionListenerService), among which a media key is rerouted to a split pane.
 */
class ContextPrefsReader(val context: Context, val kind: Int) {
    fun activeControllers(): List<MediaControllerInfo> {
        val msm = context.getSystemService(MediaSessionManager::class.java) ?: return emptyList()
        val listener = ComponentName(context.packageName, "com.solmeto.app.media.MediaSessionListenerService")
        return msm.getActiveSessions(listener).map { MediaControllerInfo(it) }
    }

    /** The first active session (the most recently active first) that belongs to one of [packages]. */
    fun pickRerouteTarget(packages: Set<String>): MediaControllerInfo? =
        activeControllers().firstOrNull { it.packageName in packages }
}
