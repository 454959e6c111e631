package app.update

import android.content.Context
import app.service.HttpClientHolder
import app.service.UpdateInfo
import java.io.IOException
import okhttp3.Request
import org.json.JSONObject

/**
 * The update check. The DI builds it as [HttpClientHolder] (switch 72) and hands that one object on as the update
 * checker: one class, two names.
 */
typealias UpdateChecker = HttpClientHolder

/**
 * Asks the update server (its base URL in "update_prefs"/"server_url") for the newest release, a JSON object
 * {"version", "url", "notes"} at <base>/latest.json, and gives it when it is newer than the installed version,
 * else null. A check that is not forced (the automatic one) gives null while "auto_check_enabled" is off.
 * A relative "url" is taken from the base URL. Throws on a missing server, an HTTP error or a malformed answer.
 */
fun HttpClientHolder.fetchUpdate(context: Context, force: Boolean): UpdateInfo? {
    val prefs = context.getSharedPreferences("update_prefs", Context.MODE_PRIVATE)
    if (!force && !prefs.getBoolean("auto_check_enabled", true)) return null
    val base = prefs.getString("server_url", null)?.trim()?.trimEnd('/')
    if (base.isNullOrEmpty()) throw IOException("update server not set")
    val body = httpClient.newCall(Request.Builder().url("$base/latest.json").build()).execute().use { response ->
        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
        response.body?.string() ?: throw IOException("empty answer")
    }
    val json = JSONObject(body)
    val version = json.getString("version")
    val url = json.getString("url")
    val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0"
    if (compareVersions(version, installed) <= 0) return null
    val downloadUrl = if (url.contains("://")) url else "$base/${url.trimStart('/')}"
    return UpdateInfo(version, downloadUrl, json.optString("notes", ""))
}

/**
 * Compares dotted versions number by number ("1.10" > "1.9", "1.2" == "1.2.0"); a part's digits count up to its
 * first non-digit ("2-beta" is 2), a part without digits counts as 0.
 */
fun compareVersions(a: String, b: String): Int {
    val pa = a.trim().removePrefix("v").split('.')
    val pb = b.trim().removePrefix("v").split('.')
    for (i in 0 until maxOf(pa.size, pb.size)) {
        val x = pa.getOrNull(i)?.takeWhile { it.isDigit() }?.toLongOrNull() ?: 0L
        val y = pb.getOrNull(i)?.takeWhile { it.isDigit() }?.toLongOrNull() ?: 0L
        if (x != y) return x.compareTo(y)
    }
    return 0
}

/** The check as the settings' download runs it: [UpdateChecker.fetchUpdate] on [checker]. */
fun checkUpdate(context: Context, force: Boolean, checker: UpdateChecker): UpdateInfo? = checker.fetchUpdate(context, force)
