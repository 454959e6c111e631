package app.energy

import android.content.SharedPreferences

/**
 * The "energydata_liveness" preferences: the stored fingerprint of the energy-data file, the
 * dead mark and the streak of driving sessions over an unchanged file.
 */
class EnergyDataPrefs(val sharedPrefs: SharedPreferences) {

    fun isReady(): Boolean = true

    fun edit(): SharedPreferences.Editor = sharedPrefs.edit()

    /** The stored (mtime, size), or null before the first sighting. */
    fun storedFingerprint(): Pair<Long, Long>? {
        if (!sharedPrefs.contains("energydata_fp_mtime")) return null
        return Pair(sharedPrefs.getLong("energydata_fp_mtime", 0L), sharedPrefs.getLong("energydata_fp_size", 0L))
    }

    fun isDeadMarked(): Boolean = sharedPrefs.getBoolean("energydata_dead", false)

    /** Back to passive: the file is written again. */
    fun clearDead() {
        edit().putBoolean("energydata_dead", false).putInt("energydata_dead_streak", 0)
            .remove("energydata_last_increment_ts").putBoolean("energydata_pending_driving", false).apply()
    }
}
