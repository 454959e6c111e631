package app.ipc2

import android.os.Looper
import android.os.Process
import com.solmeto.app.helper.HelperDaemon
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking

/** The helper daemon's main on its own thread, as app_process runs it; close() ends it (its binder dies). */
class HelperProcess : AutoCloseable {
    @Volatile private var looper: Looper? = null
    private val prepared = CountDownLatch(1)
    private val thread = Thread {
        Looper.prepare(); looper = Looper.myLooper(); prepared.countDown()
        HelperDaemon.main(arrayOf(Process.myUid().toString()))
    }.apply { isDaemon = true; start() }

    init {
        prepared.await()
        val client = HelperClient2()
        // Up to 5 s: the daemon's first start in a test JVM loads (and instruments) its classes.
        for (i in 0 until 500) { if (runBlocking { client.isSuccess() }) break; Thread.sleep(10) }
    }

    override fun close() { looper?.quit(); thread.join(2000) }
}
