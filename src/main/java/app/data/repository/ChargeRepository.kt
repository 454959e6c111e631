/*
 * Exposes the charge and charge-point DAOs as properties, with no methods.
 */
package app.data.repository

import com.solmeto.app.data.local.dao.ChargeDao
import com.solmeto.app.data.local.dao.ChargePointDao

class ChargeRepository(
    val chargeDao: ChargeDao,
    val chargePointDao: ChargePointDao,
)
