/*
 * Runs OdometerBuffer and TripPointProvider against a real Room database and counts rows straight
 * from odometer_samples and trip_points. Building the buffer a second time shows that stored
 * samples outlast the instance. A null fourth onSample argument drops socSoFar and rangeSoFar.
 * Each test opens a new database in setUp and closes it in tearDown.
 */
package range

import android.location.Location
import app.data.repository.TripRepository
import app.llm.DrivingState
import com.solmeto.app.data.local.database.AppDatabase
import com.solmeto.app.data.local.database.openSolmetoDb
import di.OdometerSampleSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import trippoints.TripPointProvider

@RunWith(RobolectricTestRunner::class)
class OdometerBufferTest {
    private lateinit var db: AppDatabase

    /** Built as SwitchingProvider builds id 84. */
    private fun buffer() = OdometerBuffer(db.odometerSampleDao(),
        OdometerSampleSource(TripRepository(db.tripDao(), db.tripPointDao(), db.tripTombstoneDao(), db), null, 0))

    /**
     * The table name is spliced into the SQL, so only literal table names belong here.
     */
    private fun count(table: String): Int = db.query("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }

    @Before fun setUp() { db = openSolmetoDb() }
    @After fun tearDown() { db.close() }

    @Test fun buffersOdometerAndTripSoFar() = runBlocking {
        val buf = buffer()
        buf.onSample(100.0, 1000.0, 80, 300.0)
        buf.onSample(100.5, 1000.05, 80, 300.0) // under 0.1 km: not stored
        buf.onSample(101.0, 1002.5, 79, 300.0)
        assertEquals(2, count("odometer_samples"))
        // Between the stored readings 1000.0 at 80 % and 1002.5 at 79 %: 80 - 79 = 1 percent, and
        // 1002.5 - 1000.0 = 2.5 km.
        assertEquals(1, buf.socSoFar())
        assertEquals(2.5, buf.rangeSoFar()!!, 1e-9)
        // The last stored reading survives a restart; no active trip clears the trip marks.
        val again = buffer()
        again.onSample(101.0, 1002.55, 79, null)
        // 1002.55 is only 0.05 past the last stored 1002.5, so there are still two rows.
        assertEquals(2, count("odometer_samples"))
        assertEquals(0, again.socSoFar())
        assertNull(again.rangeSoFar())
    }

    @Test fun tripPointsOnlyWhileTrackedAndMoving() = runBlocking {
        val tracker = TripPointProvider(db.tripPointDao())
        val at = Location("gps").apply { latitude = 55.75; longitude = 37.62 }
        tracker.onSample(DrivingState(speed = 30), at) // not started
        tracker.start()
        tracker.onSample(DrivingState(speed = 0), at) // standing
        tracker.onSample(DrivingState(speed = 30), at)
        tracker.onSample(DrivingState(speed = 30), at) // same place
        tracker.onSample(DrivingState(speed = 30), null)
        // Only the first moving, tracked sample at a new position is written; nothing is stored
        // before start(), at speed 0, at the same spot, or without a location.
        assertEquals(1, count("trip_points"))
    }
}
