/*
 * Groups the trip DAOs and the database; its one method passes a trip update straight to the trip
 * DAO.
 */
package app.data.repository

import com.solmeto.app.data.local.dao.TripDao
import com.solmeto.app.data.local.dao.TripPointDao
import com.solmeto.app.data.local.dao.TripTombstoneDao
import com.solmeto.app.data.local.database.AppDatabase
import com.solmeto.app.data.local.entity.TripEntity

class TripRepository(
    val tripDao: TripDao,
    val tripPointDao: TripPointDao,
    val tripTombstoneDao: TripTombstoneDao,
    val database: AppDatabase,
) {
    /**
     * HistoryImporter writes its repriced trips through here.
     */
    suspend fun update(trip: TripEntity) = tripDao.update(trip)
}
