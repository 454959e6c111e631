/*
 * Wraps an on-device shell connection behind the AdbConnection interface, delegating each
 * operation to a package-level function that receives this client and reads its shared volatile
 * shell field; ensureHelper and execOnIo move their work onto the IO dispatcher.
 */
package app.adb

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdbOnDeviceClient(val context: Context, val keyStore: KeyStore) : AdbConnection {

    internal val scope = AdbKeyLoader(this)
    @Volatile
    var shell: TextSource? = null

    override suspend fun ensureHelper(): Result<Unit> = withContext(Dispatchers.IO) {
        ensureHelperBody(this@AdbOnDeviceClient)
    }

    companion object {
        val packageNamePattern: Regex =
            Regex("^com\\.bydmate\\.app$")

        /**
         * Matches whole strings only: "service call autoservice 7 i32 12 i32 -1" passes, while
         * code 6 or a non-numeric argument fails.
         */
        val serviceCallPattern: Regex =
            Regex("^service call autoservice [579] i32 \\d+ i32 -?\\d+$")
    }

    suspend fun execOnIo(): String? = withContext(Dispatchers.IO) {
        execOnIoBody(this@AdbOnDeviceClient)
    }

    override suspend fun spawnHelper(): Boolean = spawnHelper(this)

    override suspend fun killHelper(): Boolean = killHelper(this)

    override suspend fun isHelperRunning(): Boolean = helperProcessCheck(this)

    override suspend fun shell(command: String): String? = shellCommand(command, this)
}
