/*
 * Suspends until the stage activity's session manager has refreshed its session.
 */
package app.split

import com.solmeto.app.split.SplitStageActivity

class SplitStageSessionJob(private val activity: SplitStageActivity) {
    suspend fun run() {
        activity.sessionManager.awaitSessionRefresh()
    }
}
