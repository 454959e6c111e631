package app.trip

import app.charge.ui.wiredComponent
import app.energy.DeadDetector
import app.energy.EnergyDataReader
import app.llm.DrivingState
import com.solmeto.app.SingletonCImpl
import com.solmeto.app.data.local.database.AppDatabase
import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.LastStateEntity
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TripRecorderTest {
    private lateinit var db: AppDatabase
    private lateinit var dir: File
    private lateinit var detector: DeadDetector

    /** TripRecorder as the app's graph builds it (switch id 89, with its DeadDetector on "energydata_liveness"). */
    private fun recorder(): TripRecorder {
        val recorder = SingletonCImpl.getProvideTripRecorderProvider(wiredComponent()).get() as TripRecorder
        detector = recorder.energyTracker
        return recorder
    }

    @Before fun setUp() {
        db = openSolmetoDb()
        dir = Files.createTempDirectory("energydata").toFile()
        File(dir, "energydata.db").writeText("x")
        EnergyDataReader.dir = dir
    }

    @After fun tearDown() { db.close(); dir.deleteRecursively() }

    private fun drive(km: Double, soc: Int, kwh: Double) = DrivingState(speed = 40, gear = 4, soc = soc, mileage = km, totalElec = kwh, chargeStatus = 2)
    private fun park(km: Double, soc: Int, kwh: Double) = DrivingState(speed = 0, gear = 1, soc = soc, mileage = km, totalElec = kwh, chargeStatus = 0)

    /** Job 5: with the energy-data file dead, a drive becomes a trip from the car's samples. */
    @Test
    fun recordsTripWhileEnergyDataDead() = runBlocking {
        val tr = recorder()
        detector.prefs.edit().putBoolean("energydata_dead", true).apply()
        tr.onSample(drive(1000.0, 80, 500.0))
        assertNotNull(tr.openTrip)
        assertEquals(1000.0, db.lastStateDao().getCurrent()!!.tripStartMileage!!, 0.0)
        tr.onSample(drive(1010.0, 78, 501.0))
        tr.onSample(park(1020.0, 76, 503.0))
        assertNull(tr.openTrip)
        assertNull(db.lastStateDao().getCurrent()!!.openTripId)
        val trip = db.tripDao().getAllSnapshot().single()
        assertEquals(20.0, trip.distanceKm!!, 1e-9)
        assertEquals(3.0, trip.kwhConsumed!!, 1e-9)
        assertEquals(15.0, trip.kwhPer100km!!, 1e-9)
        assertEquals("native_polling", trip.source)
    }

    /** A live energy-data file records nothing natively; three frozen sessions mark it dead. */
    @Test
    fun frozenFileBecomesDeadAfterThreeSessions() = runBlocking {
        val tr = recorder()
        var now = 10_000_000L
        detector.clock = { now }
        for (session in 1..3) {
            tr.onSample(drive(100.0 * session, 80, 0.0))
            tr.onSample(drive(100.0 * session + 5, 79, 0.0))
            tr.onSample(park(100.0 * session + 5, 79, 0.0))
            assertNull(tr.openTrip)
            now += 1_800_000L
        }
        // The 4th session start finds the streak at 3/3.
        tr.onSample(drive(400.0, 70, 0.0))
        assertTrue(detector.prefs.isDeadMarked())
        assertEquals(true, detector.deadOverride)
        assertNotNull(tr.openTrip)
        // A changed file heals it back.
        File(dir, "energydata.db").appendText("more")
        tr.onSample(park(405.0, 69, 0.0))
        tr.onSample(drive(405.0, 69, 0.0))
        assertEquals(false, detector.deadOverride)
    }

    /** Without a charge status the gear/speed fallback starts only on the 5th sample in a row. */
    @Test
    fun fallbackNeedsFiveSamples() = runBlocking {
        val tr = recorder()
        detector.prefs.edit().putBoolean("energydata_dead", true).apply()
        val noStatus = DrivingState(speed = 30, gear = 4, soc = 50, mileage = 10.0)
        repeat(4) { tr.onSample(noStatus) }
        assertNull(tr.openTrip)
        tr.onSample(noStatus)
        assertNotNull(tr.openTrip)
    }

    /** After a restart: a gap under 5 min resumes the trip, a longer one closes it at the last saved time. */
    @Test
    fun resumeOrCloseAfterRestart() = runBlocking {
        val now = System.currentTimeMillis()
        db.lastStateDao().upsert(LastStateEntity(1, now - 60_000L, 60, 1050.0, openTripId = now - 600_000L,
            tripStartTs = now - 600_000L, tripStartSoc = 70, tripStartMileage = 1000.0))
        val tr = recorder()
        detector.deadOverride = true
        tr.recoverTrip()
        assertEquals(OpenTrip(now - 600_000L, 70, 1000.0, null), tr.openTrip)
        assertTrue(db.tripDao().getAllSnapshot().isEmpty())

        db.lastStateDao().upsert(LastStateEntity(1, now - 301_000L, 60, 1050.0, openTripId = now - 600_000L,
            tripStartTs = now - 600_000L, tripStartSoc = 70, tripStartMileage = 1000.0))
        val later = recorder()
        detector.deadOverride = true
        later.recoverTrip()
        assertNull(later.openTrip)
        val trip = db.tripDao().getAllSnapshot().single()
        assertEquals(now - 301_000L, trip.endTs)
        assertEquals(50.0, trip.distanceKm!!, 1e-9)
        // No energy counter: 10 % of the default 72.9 kWh.
        assertEquals(7.29, trip.kwhConsumed!!, 1e-9)
        assertNull(db.lastStateDao().getCurrent()!!.openTripId)
    }

    @Test
    fun energyDeltaPrefersCounterThenSoc() {
        assertEquals(2.5, TripRecorder.computeEnergyDelta(10.0, 12.5, 80, 70, 60.0)!!, 1e-9)
        assertEquals(6.0, TripRecorder.computeEnergyDelta(10.0, 10.0, 80, 70, 60.0)!!, 1e-9)
        assertNull(TripRecorder.computeEnergyDelta(null, null, 70, 70, 60.0))
    }

    /** A trip that ends without an SoC reading and without the energy counter has no known consumption. */
    @Test
    fun energyDeltaUnknownWithoutEndSoc() {
        assertNull(TripRecorder.computeEnergyDelta(null, null, 80, null, 60.0))
    }
}
