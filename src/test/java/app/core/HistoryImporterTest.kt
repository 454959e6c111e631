/*
 * Checks how HistoryImporter prices trips from kwhConsumed at the home tariff, with the importer
 * built by hand from the same DAOs the graph uses. The three trips are one with no cost, one with
 * a stored cost and one with no kWh. Each call's return value and the resulting costs are checked
 * in turn.
 */
package app.core

import app.data.repository.SettingsRepository
import app.data.repository.TripRepository
import app.energy.EnergyDataReader
import app.preferences.LocalePreferences
import com.solmeto.app.data.local.database.AppDatabase
import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.TripEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.DeviceRegistry

@RunWith(RobolectricTestRunner::class)
class HistoryImporterTest {
    private lateinit var db: AppDatabase

    @Before fun setUp() { db = openSolmetoDb() }
    @After fun tearDown() { db.close() }

    @Test fun pricesTripsAtTheHomeTariff() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val settings = SettingsRepository(db.settingsDao(), LocalePreferences(app))
        // Built as SwitchingProvider builds id 0.
        val importer = HistoryImporter(app, EnergyDataReader(app),
            TripRepository(db.tripDao(), db.tripPointDao(), db.tripTombstoneDao(), db), db.tripDao(), db.tripPointDao(),
            db.idleDrainDao(), settings, DeviceRegistry(app), db.tripTombstoneDao())
        // Stored with a decimal comma, and read as 0.25.
        settings.putString("home_tariff", "0,25")
        db.tripDao().insert(TripEntity(startTs = 1, kwhConsumed = 10.0))
        db.tripDao().insert(TripEntity(startTs = 2, kwhConsumed = 20.0, cost = 1.0))
        db.tripDao().insert(TripEntity(startTs = 3))
        // Only the trip without a cost is priced: 10 × 0.25 = 2.5. The stored 1.0 stays, and the
        // trip without kWh keeps no cost.
        assertEquals(1, importer.importIfNeeded())
        suspend fun costs() = db.tripDao().getAllSnapshot().sortedBy { it.startTs }.map { it.cost }
        assertEquals(listOf(2.5, 1.0, null), costs())
        // The full pass reprices the stored cost too, 20 × 0.25 = 5.0, and returns 1 while 2.5
        // stays as it was.
        assertEquals(1, importer.importFullHistory())
        assertEquals(listOf(2.5, 5.0, null), costs())
        // The new rate 0.75 reprices both trips that have kWh, giving 7.5 and 15.0; the trip
        // without kWh still has no cost.
        assertEquals(2, importer.update(0.75))
        assertEquals(listOf(7.5, 15.0, null), costs())
    }
}
