package app.adb

import android.content.Context
import java.net.InetAddress

/**
 * Opens the adb transport unless one is open: a new [TextSource] signed with the app's key,
 * connected to the adb daemon at the address in the "helper" preferences (adb_host, adb_port;
 * the head unit's own daemon listens on loopback, port 5555).
 */
internal fun ensureHelperBody(client: AdbOnDeviceClient): Result<Unit> = runCatching {
    if (client.shell?.isOpen == true) return@runCatching
    val prefs = client.context.getSharedPreferences("helper", Context.MODE_PRIVATE)
    val source = client.scope()
    try {
        source.connect(prefs.getString("adb_host", null) ?: InetAddress.getLoopbackAddress().hostAddress!!, prefs.getInt("adb_port", 5555))
    } catch (e: Exception) {
        source.close()
        throw e
    }
    client.shell = source
}

/** The helper's own log (its output since the last spawn); null without a shell. */
internal fun execOnIoBody(client: AdbOnDeviceClient): String? =
    client.shell?.execute("cat /data/local/tmp/solmeto_helper.log")
