/*
 * Starts or cancels a departure grace deadline for a package on the shared session manager, chosen
 * by kind. Kind 0 records a deadline 18 seconds ahead, but only for a package in a pane of an
 * unfinished active session. Any other kind removes the package's entry, and both paths edit
 * departureGrace under manager.lock.
 */
package app.ui.dispatch

import android.util.Log
import app.split.ActiveState
import app.split.SplitSessionManager

class DepartureGraceHandler(val manager: SplitSessionManager, val kind: Int) : (String) -> Unit {
    override operator fun invoke(pkg: String) {
        when (kind) {
            0 -> {
                // Grace period of 18 seconds from now for the departing pane.
                val deadline = manager.clock() + 18000L
                synchronized(manager.lock) {
                    val state = manager.state.value as? ActiveState
                    if (state != null && !state.finished) {
                        val pane = if (state.apps.narrow == pkg) {
                            "narrow"
                        } else if (state.apps.wide == pkg) {
                            "wide"
                        } else {
                            // A package in neither pane leaves the map unchanged, and the return
                            // exits invoke and releases the lock.
                            return
                        }
                        // The map is replaced rather than mutated, and a repeat call for the same
                        // package overwrites its earlier deadline.
                        manager.departureGrace = manager.departureGrace + (pkg to deadline)
                        Log.i(
                            "SplitSessionMgr",
                            "beginClusterSend: departure grace started for $pane pane ($pkg)"
                        )
                    }
                }
            }
            else -> {
                synchronized(manager.lock) {
                    if (manager.departureGrace.containsKey(pkg)) {
                        manager.departureGrace = manager.departureGrace - pkg
                    }
                }
            }
        }
    }
}
