/*
 * Launches the helper daemon through the client's shell, calling ensureHelper first when no shell
 * is set.
 */
package app.adb

import android.os.Process
import com.solmeto.app.data.local.dao.logWarning

internal suspend fun spawnHelper(client: AdbOnDeviceClient): Boolean {
    val shell = client.shell ?: run {
        val connectResult = client.ensureHelper()
        if (connectResult.isFailure) return false
        client.shell ?: return false
    }
    // CLASSPATH is this app's code path, and the daemon gets the caller's UID as its argument.
    // True means only that execute returned non-null, because the polling loop ends whether or not
    // the service appeared.
    return try {
        // Starts the helper daemon detached, then waits up to three seconds for its service to appear
        shell.execute(
            "CLASSPATH=${client.context.packageCodePath} " +
            "setsid app_process /system/bin " +
            "--nice-name=solmeto_helper " +
            "com.solmeto.app.helper.HelperDaemon " +
            "${Process.myUid()} " +
            "</dev/null >/data/local/tmp/solmeto_helper.log 2>&1 & " +
            "for i in 1 2 3; do service list 2>/dev/null | grep -q solmeto_helper && break; sleep 1; done"
        ) != null
    } catch (e: Exception) {
        logWarning("spawnHelper failed: ", e.message, "AdbOnDevice")
        false
    }
}
