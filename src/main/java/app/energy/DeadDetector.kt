package app.energy

/**
 * Whether the car's energy-data file is dead (no longer written while driving), judged by TripRecorder
 * over driving sessions; while it is, trips are recorded from the car's samples.
 */
class DeadDetector(val energyDataReader: EnergyDataReader, val prefs: EnergyDataPrefs) {
    var clock: () -> Any? = { System.currentTimeMillis() }

    /** The dead state once read or decided; null until then. */
    var deadOverride: Boolean? = null

    var isDriving: Boolean = false

    var startMileage: Double? = null

    var pendingDriving: Boolean = false
}
