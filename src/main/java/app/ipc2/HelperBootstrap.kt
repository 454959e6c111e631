package app.ipc2

import android.content.Context
import app.adb.AdbConnection
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the privileged helper running: starts it over the head unit's adb daemon when it does
 * not answer on Binder, and kills and respawns it on request.
 */
class HelperBootstrap(private val adb: AdbConnection, private val helper: HelperClient2, val context: Context) {
    private val lock = Mutex()

    /** The helper answers a ping over Binder. */
    suspend fun isDaemonReachable(): Boolean = helper.isSuccess()

    /** True once the helper answers; spawns it over adb when it does not. */
    suspend fun ensureRunning(): Boolean = lock.withLock {
        if (helper.isSuccess()) return@withLock true
        if (adb.ensureHelper().isFailure) return@withLock false
        // A helper process that runs but does not answer is stale: replace it.
        if (adb.isHelperRunning()) adb.killHelper()
        adb.spawnHelper() && awaitReachable()
    }

    /** Kills the helper process (if any) and starts a new one. */
    suspend fun respawn(): Boolean = lock.withLock {
        if (adb.ensureHelper().isFailure) return@withLock false
        adb.killHelper()
        adb.spawnHelper() && awaitReachable()
    }

    private suspend fun awaitReachable(): Boolean {
        repeat(10) {
            if (helper.isSuccess()) return true
            delay(200)
        }
        return false
    }
}
