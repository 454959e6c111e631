package app.ipc

import android.os.Parcel
import app.ipc2.DumpChunkReply
import app.ipc2.PlaceResult
import app.ipc2.TaskInfo
import app.ipc2.TaskInfo2
import app.support.ActionItem

/**
 * Decodes a reply according to kind. Each read is guarded by dataAvail, so a short reply gives
 * false, null or a default value.
 */
class ParcelReader(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val throwable = value as Throwable
            // This is null when the throwable has no cause.
            throwable.cause
        }
        1, 2, 3, 10, 11, 15, 17, 20, 25, 27 -> Unit
        4, 8, 9, 18, 19 -> {
            val parcel = value as Parcel
            // Status 0 means success. Fewer than 4 bytes gives false.
            if (parcel.dataAvail() >= 4) parcel.readInt() == 0 else false
        }
        5 -> {
            val parcel = value as Parcel
            // This branch writes instead of reading: it appends 102 and yields Unit.
            parcel.writeInt(102)
        }
        6, 16, 22 -> {
            val parcel = value as Parcel
            // Both ints must be present. A non-zero status discards the result.
            if (parcel.dataAvail() >= 8) {
                val status = parcel.readInt()
                val result = parcel.readInt()
                if (status == 0) result else null
            } else {
                null
            }
        }
        7 -> {
            val parcel = value as Parcel
            if (parcel.dataAvail() >= 4) {
                val fid = parcel.readInt()
                // A missing second int defaults to 0, so a reply holding only fid 5 gives (5, 0).
                val result = if (parcel.dataAvail() >= 4) parcel.readInt() else 0
                Pair(fid, result)
            } else {
                null
            }
        }
        12, 14 -> {
            val parcel = value as Parcel
            if (parcel.dataAvail() < 4) false else parcel.readInt() == 0
        }
        13 -> {
            val parcel = value as Parcel
            // The status must be 0 and six ints (24 bytes) must follow it. A seventh int is
            // optional and defaults to 0.
            if (parcel.dataAvail() >= 4 && parcel.readInt() == 0 && parcel.dataAvail() >= 24) {
                TaskInfo2(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.dataAvail() >= 4) parcel.readInt() else 0,
                )
            } else {
                null
            }
        }
        21 -> {
            val parcel = value as Parcel
            if (parcel.dataAvail() >= 4 && parcel.readInt() == 0) {
                val name = parcel.readString()
                // The name (the top task's package) must be followed by four ints (16 bytes): task
                // id, display, windowing mode and activity count.
                if (name != null && parcel.dataAvail() >= 16) {
                    val min = parcel.readInt()
                    val max = parcel.readInt()
                    val current = parcel.readInt()
                    val default = parcel.readInt()
                    // Optional trailing flag: 0 = false, 1 = true, anything else = unknown
                    val hasStep = when {
                        parcel.dataAvail() >= 4 -> when (parcel.readInt()) {
                            0 -> false
                            1 -> true
                            else -> null
                        }
                        else -> null
                    }
                    TaskInfo(name, min, max, current, default, hasStep)
                } else {
                    null
                }
            } else {
                null
            }
        }
        23 -> {
            val parcel = value as Parcel
            if (parcel.dataAvail() >= 4) {
                val status = parcel.readInt()
                // The default of -1 fails the > 0 check. Only a positive result with status 0 is
                // returned.
                val result = if (parcel.dataAvail() >= 4) parcel.readInt() else -1
                if (status == 0 && result > 0) result else null
            } else {
                null
            }
        }
        24 -> {
            val parcel = value as Parcel
            if (parcel.dataAvail() >= 8) {
                // A failure in the outer block gives status -998 with no data. A failed byte-array
                // read alone keeps the status and offset but sets the data to null.
                val result = runCatching {
                    val status = parcel.readInt()
                    val offset = parcel.readInt()
                    val raw = runCatching { parcel.createByteArray() }.getOrNull()
                    DumpChunkReply(status, offset, raw)
                }.getOrElse { DumpChunkReply(-998, 0, null) }
                result
            } else {
                null
            }
        }
        26 -> {
            val parcel = value as Parcel
            // The second check makes sure the flag int follows the status.
            if (parcel.dataAvail() >= 4 && parcel.readInt() == 0 && parcel.dataAvail() >= 4) {
                parcel.readInt() != 0
            } else {
                null
            }
        }
        // -2 marks an unavailable call, 0 success, anything else failure
        28 -> {
            val parcel = value as Parcel
            when {
                // A reply shorter than 4 bytes counts as a failure, not as unavailable.
                parcel.dataAvail() < 4 -> PlaceResult.FAILED
                else -> when (parcel.readInt()) {
                    -2 -> PlaceResult.UNAVAILABLE
                    0 -> PlaceResult.OK
                    else -> PlaceResult.FAILED
                }
            }
        }
        else -> ActionItem.INSTANCE.invoke()
    }
}
