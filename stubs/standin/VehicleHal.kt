// Stand-in for the car: the head unit's vehicle HAL / autoservice that the privileged helper daemon
// (and `service call autoservice` over adb) reads and writes feature values (FIDs) of, per device.
// Values are what the car reported (tests set samples: speed, turn signal, SOC ...) or what was
// last written: a written value reads back. An unknown FID has no value.
package standin

import java.util.concurrent.ConcurrentHashMap

object VehicleHal {
    private val values = ConcurrentHashMap<Long, Int>()

    private fun key(dev: Int, fid: Int): Long = (dev.toLong() shl 32) or (fid.toLong() and 0xffffffffL)

    /** The car reports a value (a test sets a sample). */
    fun sample(dev: Int, fid: Int, value: Int) { values[key(dev, fid)] = value }

    fun read(dev: Int, fid: Int): Int? = values[key(dev, fid)]

    /** Writes a value; status 0. */
    fun write(dev: Int, fid: Int, value: Int): Int { values[key(dev, fid)] = value; return 0 }

    /** One "dev fid value" line per known value, ordered by device then FID. */
    fun dump(): String = values.entries.sortedBy { it.key }
        .joinToString("") { "${(it.key shr 32).toInt()} ${it.key.toInt()} ${it.value}\n" }

    /**
     * `service call autoservice <code> i32 <dev> i32 <fid>`: code 5 reads an int. Gives
     * (status, value); another code is an unknown transaction (status -1).
     */
    fun serviceCall(code: Int, dev: Int, fid: Int): Pair<Int, Int> = when (code) {
        5 -> read(dev, fid)?.let { 0 to it } ?: (-1 to 0)
        else -> -1 to 0
    }

    fun reset() = values.clear()
}
