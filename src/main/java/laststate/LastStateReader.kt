package laststate

import app.energy.EnergyDataReader
import com.solmeto.app.data.local.dao.LastStateDao
import pars.ParsReader

/**
 * The car's last known state (switch id 82; the Alice poller is handed it): read through the parameter reader, the
 * last_state table and the energy-data reader. Nothing in the tree calls a member of it yet, so it has none.
 */
class LastStateReader(
    val parsReader: ParsReader,
    val lastStateDao: LastStateDao,
    val energyDataReader: EnergyDataReader,
    val source: LastStateReaderSource,
)

/** LastStateReader's fourth argument, built without arguments by the wiring; no member of it is called. */
class LastStateReaderSource
