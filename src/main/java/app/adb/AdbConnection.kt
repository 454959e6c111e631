package app.adb

/** The head unit's adb daemon as the helper bootstrap uses it: connect, run, spawn/kill/check the helper. */
interface AdbConnection {
    /** Connects and authenticates unless a shell is open already. */
    suspend fun ensureHelper(): Result<Unit>
    suspend fun spawnHelper(): Boolean
    suspend fun killHelper(): Boolean
    suspend fun isHelperRunning(): Boolean
    /** One allowlisted shell command (see [AdbOnDeviceClient.serviceCallPattern]). */
    suspend fun shell(command: String): String?
}
