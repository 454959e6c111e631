package app.cluster

import app.ipc2.HelperClient2
import kotlinx.coroutines.sync.withLock

/**
 * Runs [ClusterFrameUi7.reassertFrame] for [compositor] under the compositor's mutex and
 * returns its result.
 */
internal suspend fun queryCompositorState(
    compositor: ClusterFrameUi7,
    config: HelperClient2,
): Boolean = compositor.mutex.withLock {
    // Holding the compositor's mutex keeps reassertFrame from overlapping other holders of that
    // lock.
    ClusterFrameUi7.reassertFrame(compositor, config)
}
