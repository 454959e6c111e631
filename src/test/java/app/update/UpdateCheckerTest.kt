/*
 * Runs UpdateChecker against a local HTTP service that the test fills with a latest.json, with the
 * installed version set to 1.4.2, and checks when an update is reported; compareVersions is tested
 * on its own.
 */
package app.update

import android.content.Context
import app.service.HttpClientHolder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.LocalServices

@RunWith(RobolectricTestRunner::class)
class UpdateCheckerTest {

    @Test
    fun checksTheServerForANewerVersion() = LocalServices().use { services ->
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "1.4.2"
        val prefs = context.getSharedPreferences("update_prefs", Context.MODE_PRIVATE)
        // latest.json is fetched from under this URL, and the relative apk name in it resolves to
        // a full URL beside it, as the assertion on downloadUrl shows.
        prefs.edit().putString("server_url", "http://updates.local/update/").apply()
        // The checker as switch 72 builds it: the app's OkHttpClient in a holder (here routed to the stand-in).
        val checker: UpdateChecker = HttpClientHolder(services.httpClient())
        // PUTs the given JSON as latest.json on the local service, replacing what the checker
        // reads next.
        fun publish(json: String) = services.httpClient().newCall(Request.Builder().url("http://updates.local/update/latest.json")
            .put(json.toRequestBody("application/json".toMediaType())).build()).execute().close()

        publish("""{"version":"1.4.2","url":"a.apk","notes":""}""")
        assertNull(checker.fetchUpdate(context, true))
        // 1.10.0 counts as newer than 1.4.2 because parts compare as numbers, 10 > 4.
        publish("""{"version":"1.10.0","url":"SolmeTo-1.10.0.apk","notes":"fixes"}""")
        val info = checker.fetchUpdate(context, true)!!
        assertEquals("1.10.0", info.version)
        assertEquals("http://updates.local/update/SolmeTo-1.10.0.apk", info.downloadUrl)
        assertEquals("fixes", info.releaseNotes)
        // The automatic check stays quiet while it is switched off; a forced one still asks.
        prefs.edit().putBoolean("auto_check_enabled", false).apply()
        assertNull(checker.fetchUpdate(context, false))
        prefs.edit().putString("server_url", "").apply()
        // With the server URL blank, a forced check throws instead of returning null.
        assertTrue(runCatching { checker.fetchUpdate(context, true) }.isFailure)
    }

    @Test
    fun comparesVersionsByNumber() {
        assertTrue(compareVersions("1.10", "1.9") > 0)
        // Missing parts count as zero, and the letters in v2-beta do not stop it comparing above
        // 1.99.
        assertEquals(0, compareVersions("1.2", "1.2.0"))
        assertTrue(compareVersions("v2-beta", "1.99") > 0)
        assertTrue(compareVersions("1.0", "1.0.1") < 0)
    }
}
