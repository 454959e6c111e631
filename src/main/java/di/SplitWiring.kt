package di

import android.content.Context
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import app.split.SplitSessionManager
import app.ui.dispatch.loadPrefKey
import app.ui.dispatch.startService
import java.util.concurrent.ConcurrentHashMap

/**
 * The split session's pieces as the wiring (switch id 12) builds them, in R8's lambda shape (captured values, no
 * completion, kind). The manager keeps them; nothing in the tree calls a member of the cache function or the callbacks
 * yet, so those hold only what they are built with.
 */
class ContextCacheFunction(val cache: ConcurrentHashMap<String, Any>, val kind: Int, val context: Context)

class SplitSessionCallback(val manager: SplitSessionManager, val kind: Int)

/** The cluster projection's start step: settings' [startService] with the captured context and helper. */
class ServiceStartCoroutine(val context: Context, val helper: HelperClient2, completion: Any?) : suspend (Int, Int) -> Any? {
    override suspend fun invoke(from: Int, to: Int): Any? = startService(from, to, context, helper)
}

/** The cluster projection's preference step: settings' [loadPrefKey] with the captured context, helper and bootstrap. */
class PrefKeyCoroutine(val bootstrap: HelperBootstrap, val helper: HelperClient2, val context: Context, completion: Any?) :
    suspend (String) -> Any? {
    override suspend fun invoke(key: String): Any? = loadPrefKey(key, context, helper, bootstrap)
}
