package app.adb

/** The car's autoservice read over the adb shell: one class under both names. */
typealias AutoServiceClient = AdbShell

/**
 * Reads the car's values through `service call autoservice` over [adb] (the allowlisted form
 * only: codes 5, 7, 9 with two i32 arguments).
 */
class AdbShell(private val adb: AdbConnection) {
    /** Code 5: the int value of fid on device dev; null when there is no shell or no value. */
    suspend fun readInt(dev: Int, fid: Int): Int? {
        if (adb.ensureHelper().isFailure) return null
        return parseReply(adb.shell("service call autoservice 5 i32 $dev i32 $fid") ?: return null)
    }

    companion object {
        private val PARCEL = Regex("""Result: Parcel\(([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})""")

        /** "Result: Parcel(00000000 0000002a '....')": status 0, then the value. */
        fun parseReply(text: String): Int? {
            val m = PARCEL.find(text) ?: return null
            if (m.groupValues[1].toLong(16) != 0L) return null
            return m.groupValues[2].toLong(16).toInt()
        }
    }
}
