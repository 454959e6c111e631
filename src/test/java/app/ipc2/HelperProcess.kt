package app.ipc2

import android.os.Handler
import android.os.Looper
import android.os.Process
import com.solmeto.app.helper.HelperDaemon
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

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
        // The daemon's looper runs this once main has registered the binder and loops; a main that returns ends the thread.
        val registered = CountDownLatch(1)
        Handler(looper!!).post { registered.countDown() }
        while (!registered.await(50, TimeUnit.MILLISECONDS)) check(thread.isAlive) { "the helper daemon ended before it registered" }
    }

    override fun close() { looper?.quit(); thread.join(2000) }
}
