/*
 * Covers saving, counting and deleting places through the graph-wired PlaceViewModel, and the
 * radius handling in PlaceSaveAction. A save passes from PlaceSaveAction to its callback, which
 * here calls PlaceSaver with the view-model. Results are read back through a database handle from
 * openSolmetoDb. PlaceDeleter checks rule usage before deleting. The view-model's flows update on
 * the main looper, so waitFor idles it while polling.
 */
package app.places

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import app.charge.ui.wiredViewModel
import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.RuleEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlaceViewModelTest {

    /**
     * Idles the main looper and sleeps 20 ms per round for up to 5 s, then asserts. A timeout
     * therefore fails on the condition instead of hanging.
     */
    private fun waitFor(what: () -> Boolean) {
        val until = System.currentTimeMillis() + 5_000
        while (!what() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertTrue(what())
    }

    /** Job 8: save a place from the current location, count the rules using it, refuse to delete it while used. */
    @Test
    fun saveCountAndDeletePlace() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val db = openSolmetoDb()
        // As the graph builds it (view-model id 5).
        val vm = wiredViewModel(PlaceViewModel::class.java)

        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER,
            Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 53.9; longitude = 27.56 })
        val here = mutableStateOf<Pair<Double, Double>?>(null)
        // Copies the shadow's last known network location into the state as a latitude and
        // longitude pair.
        loadLastKnownLocation(here, app)
        assertNotNull(here.value)

        // A radius of 5 m shows the message and is saved as 20 m.
        PlaceSaveAction(true, app, { id, name, lat, lon, r -> runBlocking { PlaceSaver(id, vm, name, lat, lon, r) } },
            null, here.value!!.first, here.value!!.second, mutableStateOf("5"), mutableStateOf("  Home ")).invoke()
        // A toast appears because 5 m is below the lower bound.
        assertNotNull(ShadowToast.getLatestToast())
        val place = db.placeDao().getAll().first().single()
        // The surrounding spaces of "  Home " are trimmed before saving.
        assertEquals("Home", place.name)
        assertEquals(20, place.radiusM)
        assertEquals(53.9, place.lat, 1e-9)

        // Waits until the list holds the place and its rule count reads 0, before any rule refers
        // to it.
        waitFor { vm.places.value.size == 1 && vm.placeStatesFlow.value[place.id] == 0 }
        // The trigger JSON refers to the place by its id, which is what the usage count is keyed
        // on.
        val rule = RuleEntity(name = "r", triggerLogic = "AND",
            triggers = "[{\"type\":\"place\",\"placeId\":${place.id}}]", actions = "[]", cooldownSeconds = 0,
            requirePark = false, confirmBeforeExecute = false, fireOncePerTrip = false, playSound = false)
        val ruleId = db.ruleDao().insert(rule)

        // In use: not deleted; the counts are refreshed and the blocking count is reported.
        val blocked = mutableListOf<Int>()
        // Unconfined starts collecting inside launch, so the emission made during PlaceDeleter is
        // caught before cancel.
        val watcher = kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Unconfined) {
            vm.ruleCountsFlow.collect { blocked += it }
        }
        PlaceDeleter(vm, place)
        watcher.cancel()
        // Exactly one emission during the delete attempt, carrying a count of 1.
        assertEquals(listOf(1), blocked)
        assertEquals(1, vm.placeStatesFlow.value[place.id])
        assertEquals(1, db.placeDao().getAll().first().size)

        // With the only rule that used it gone, the next delete goes through.
        db.ruleDao().delete(rule.copy(id = ruleId))
        PlaceDeleter(vm, place)
        assertTrue(db.placeDao().getAll().first().isEmpty())
        db.close()
    }

    /** The radius is clamped to 20..500; at 20 and above no message is shown. */
    @Test
    fun radiusClamp() {
        val app = RuntimeEnvironment.getApplication()
        val saved = mutableListOf<Int>()
        // 20 and 500 lie within bounds and pass as they are; 800 is cut to 500. None is below 20,
        // so no toast is expected.
        for (r in listOf("20", "500", "800")) {
            PlaceSaveAction(true, app, { _, _, _, _, radius -> saved += radius }, null, 1.0, 2.0,
                mutableStateOf(r), mutableStateOf("x")).invoke()
        }
        assertEquals(listOf(20, 500, 500), saved)
        assertEquals(null, ShadowToast.getLatestToast())
        // With false as the first argument, the callback is not called and the list keeps its 3
        // entries.
        PlaceSaveAction(false, app, { _, _, _, _, radius -> saved += radius }, null, 1.0, 2.0,
            mutableStateOf("30"), mutableStateOf("x")).invoke()
        assertEquals(3, saved.size)
    }
}
