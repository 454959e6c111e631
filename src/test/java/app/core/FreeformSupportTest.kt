package app.core

import android.content.Context
import android.os.Build
import androidx.test.core.app.ApplicationProvider
import app.split.FreeformVerdictStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cluster/split sections offer freeform only until the "unsupported" verdict is latched for this build. */
@RunWith(RobolectricTestRunner::class)
class FreeformSupportTest {
    private val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("cluster_projection", 0)

    @Test
    fun availableUntilTheVerdictIsLatchedForThisBuild() {
        prefs.edit().clear().apply()
        assertTrue(FreeformSupport(prefs) { -1 }.isAvailable())

        FreeformVerdictStore(prefs) { 5 }.verdictEditor().putBoolean(FreeformVerdictStore.KEY_FF_UNSUPPORTED, true).apply()
        assertFalse(FreeformSupport(prefs) { -1 }.isAvailable())

        // A verdict stamped by another build does not count.
        prefs.edit().putString(FreeformVerdictStore.KEY_FF_VERDICT_FP, Build.FINGERPRINT + "-old").apply()
        assertTrue(FreeformSupport(prefs) { -1 }.isAvailable())
    }
}
