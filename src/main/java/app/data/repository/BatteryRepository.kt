/*
 * Exposes the battery snapshot DAO as a property, with no methods.
 */
package app.data.repository

import com.solmeto.app.data.local.dao.BatterySnapshotDao

class BatteryRepository(
    val batterySnapshotDao: BatterySnapshotDao,
)
