/*
 * Runs one allowed service call through the client's shell, returning its output, or null when no
 * shell is set or execution throws.
 */
package app.adb

import com.solmeto.app.data.local.dao.logWarning
import kotlinx.coroutines.runInterruptible

internal suspend fun shellCommand(command: String, client: AdbOnDeviceClient): String? {
    // This check sits outside the try, so a non-matching command throws IllegalArgumentException
    // to the caller instead of returning null.
    require(AdbOnDeviceClient.serviceCallPattern.matches(command)) {
        "AdbOnDeviceClient: refused command (write barrier): $command"
    }
    val shell = client.shell ?: return null
    return try {
        // runInterruptible lets coroutine cancellation interrupt the blocking execute.
        val result = runInterruptible {
            shell.execute(command)
        } as String?
        result
    } catch (e: Exception) {
        logWarning("exec failed: ", e.message, "AdbOnDevice")
        null
    }
}
