package app.energy

import android.content.Context
import java.io.File

/**
 * The car's energy-data database (a SQLite file, with its "-wal" log, that the head unit writes while
 * driving). The app only watches whether it is still being written: its fingerprint is the primary
 * file's modification time and size. [dir] is where the car keeps it; runs and tests point it at a
 * folder on this machine.
 */
class EnergyDataReader(val context: Context) {

    companion object {
        @JvmStatic
        var dir: File = File("/data/energydata")

        /** Off when no energy-data folder exists: trips are then always recorded natively. */
        @JvmStatic
        var enabled: Boolean? = null

        @JvmStatic
        fun isEnabled(): Boolean = enabled ?: energyDataFile().isDirectory

        @JvmStatic
        fun energyDataFile(): File = dir

        /** The database itself, "energydata.db". */
        @JvmStatic
        fun primaryFile(dir: File): File? = File(dir, "energydata.db").takeIf { it.isFile }

        /** Any other "energydata*" database in the folder (not a -wal/-shm log). */
        @JvmStatic
        fun fallbackFile(dir: File): File? = dir.listFiles()
            ?.filter { it.isFile && it.name.startsWith("energydata") && !it.name.endsWith("-wal") && !it.name.endsWith("-shm") }
            ?.maxByOrNull { it.lastModified() }

        /** (mtime, size) of the database, or null when there is none. */
        @JvmStatic
        fun readFingerprint(): Pair<Long, Long>? {
            val d = energyDataFile()
            if (!d.isDirectory) return null
            val f = primaryFile(d) ?: fallbackFile(d) ?: return null
            return Pair(f.lastModified(), f.length())
        }
    }
}
