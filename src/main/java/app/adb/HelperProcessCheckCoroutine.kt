/*
 * Returns true only when a listed process name, once trimmed, equals the helper name; no shell, an
 * exception or null output all give false.
 */
package app.adb

internal suspend fun helperProcessCheck(client: AdbOnDeviceClient): Boolean {
    val shell = client.shell ?: return false
    val result = runCatching { shell.execute("ps -A -o NAME") }.getOrNull() ?: return false
    for (line in result.lineSequence()) {
        if (line.trim() == "solmeto_helper") return true
    }
    return false
}
