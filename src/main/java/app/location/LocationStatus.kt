package app.location

/** How an export to the device's storage location ended (see app.log.LocationRecorder.export). */
sealed class LocationStatus {
    /** The file was written. */
    object Ready : LocationStatus()

    /** No shared storage is mounted to write to. */
    object Disabled : LocationStatus()
}

/** Another export is still writing [file]; this one was not started. */
data class LocationPending(val file: java.io.File) : LocationStatus()

/** Writing failed with [message]. */
data class LocationError(val message: String) : LocationStatus()
