/*
 * Force-kills each process named as the helper, calling ensureHelper first when no shell is set;
 * any failure returns false.
 */
package app.adb

import com.solmeto.app.data.local.dao.logWarning

internal suspend fun killHelper(client: AdbOnDeviceClient): Boolean {
    val shell = client.shell ?: run {
        val connectResult = client.ensureHelper()
        if (connectResult.isFailure) return false
        client.shell ?: return false
    }
    return try {
        // awk keeps the PID of rows whose name column matches exactly, and \$p is escaped so the
        // shell, not Kotlin, expands it.
        shell.execute("for p in $(ps -A -o PID,NAME | awk '$2==\"solmeto_helper\"{print $1}'); do kill -9 \$p; done") != null
    } catch (e: Exception) {
        logWarning("killHelper failed: ", e.message, "AdbOnDevice")
        false
    }
}
