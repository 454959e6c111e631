/*
 * Checks the split panes' geometry and the freeform verdict store under Robolectric. The first
 * test asks SplitUtils.boundsFor for each side's pair of bounds and checks that the wide and
 * narrow panes tile one 1920-wide row between the same top and bottom. It also pins SplitBounds'
 * value equality, hash and printed form. The second test drives FreeformVerdictStore with a
 * boot-counter lambda and a pending-reboot flag in shared preferences, then changes the build
 * fingerprint.
 */
package app.split

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class SplitRulesTest {
    @Test fun panesTileTheScreen() {
        for (side in SplitSide.values()) {
            // boundsFor returns a pair: the first item is checked as the wide pane and the second
            // as the narrow one, and either cast fails the test if the item is not a SplitBounds.
            val p = SplitUtils.boundsFor(side)
            val wide = p.first as SplitBounds
            val narrow = p.second as SplitBounds
            assertEquals(1280, wide.right - wide.left)
            assertEquals(640, narrow.right - narrow.left)
            // Side by side, no gap, no overlap, full width, same rows.
            val (l, r) = if (narrow.left == 0) narrow to wide else wide to narrow
            // For LEFT the narrow pane sits at 0, so l is narrow (0..640) and r is wide
            // (640..1920), and the list reads 0, 640, 1920.
            assertEquals(listOf(0, l.right, 1920), listOf(l.left, r.left, r.right))
            assertEquals(listOf(84, 990), listOf(wide.top, wide.bottom))
            assertEquals(wide.top to wide.bottom, narrow.top to narrow.bottom)
        }
        // Only LEFT is pinned here: its narrow pane starts at the screen's left edge.
        assertEquals(0, (SplitUtils.boundsFor(SplitSide.LEFT).second as SplitBounds).left)
        assertEquals(SplitBounds(0, 84, 640, 990), SplitBounds(0, 84, 640, 990))
        assertEquals(SplitBounds(0, 84, 640, 990).hashCode(), SplitBounds(0, 84, 640, 990).hashCode())
        assertEquals("SplitBounds(left=0, top=84, right=640, bottom=990)", SplitBounds(0, 84, 640, 990).toString())
    }

    @Test fun freeformVerdictExpiresWithTheBuild() {
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("cluster_projection", 0)
        var boot = 5
        // The lambda reads the local var boot on each call, so reassigning boot below acts as a
        // new boot for the store.
        val store = FreeformVerdictStore(prefs, { boot }) // as switch id 12 builds it
        prefs.edit().putBoolean(FreeformVerdictStore.KEY_FREEFORM_REBOOT_PENDING, true).commit()
        assertFalse(store.checkFreeformReboot()) // first boot with the reboot pending: remembered
        assertFalse(store.isUnsupported())
        boot = 6
        assertTrue(store.checkFreeformReboot()) // still pending a boot later: unsupported
        assertTrue(store.isUnsupported())
        assertFalse(store.shouldSkipRetry()) // one retry per boot
        assertTrue(store.shouldSkipRetry())
        // ShadowBuild swaps the fingerprint for this test only, and the same store is then asked
        // again without any reset.
        ShadowBuild.setFingerprint("other/build")
        assertFalse(store.isUnsupported()) // another build: the verdict no longer counts
        assertFalse(store.shouldSkipRetry())
    }
}
