package app.core

import android.content.Context
import app.data.repository.SettingsRepository
import app.data.repository.TripRepository
import app.energy.EnergyDataReader
import com.solmeto.app.data.local.dao.IdleDrainDao
import com.solmeto.app.data.local.dao.TripDao
import com.solmeto.app.data.local.dao.TripPointDao
import com.solmeto.app.data.local.dao.TripTombstoneDao
import repository.DeviceRegistry

/**
 * The trip history's import (switch id 0): run at each start by MigrationRunner ([importIfNeeded], and
 * [importFullHistory] when the full import is switched on) and told the new home tariff when it is saved ([update]).
 * The energy-data database's tables are not in the sources, so nothing is read from it here; what the import does is
 * give the recorded trips their cost at the home tariff (kWh times rate): the trips still without one at each start,
 * all of them on the full import and on a new rate.
 */
class HistoryImporter(
    val context: Context,
    val energyDataReader: EnergyDataReader,
    val tripRepository: TripRepository,
    val tripDao: TripDao,
    val tripPointDao: TripPointDao,
    val idleDrainDao: IdleDrainDao,
    val settingsRepository: SettingsRepository,
    val deviceRegistry: DeviceRegistry,
    val tripTombstoneDao: TripTombstoneDao,
) {
    suspend fun importIfNeeded() = price(settingsRepository.readCurrentRate(), onlyUnpriced = true)

    suspend fun importFullHistory() = price(settingsRepository.readCurrentRate(), onlyUnpriced = false)

    suspend fun update(rate: Double) = price(rate, onlyUnpriced = false)

    /** Sets cost = kWh x [rate] on the trips that have energy; returns how many changed. */
    private suspend fun price(rate: Double, onlyUnpriced: Boolean): Int {
        var changed = 0
        for (trip in tripDao.getAllSnapshot()) {
            val kwh = trip.kwhConsumed ?: continue
            if (onlyUnpriced && trip.cost != null) continue
            val cost = kwh * rate
            if (trip.cost != cost) {
                tripRepository.update(trip.copy(cost = cost))
                changed++
            }
        }
        return changed
    }
}
