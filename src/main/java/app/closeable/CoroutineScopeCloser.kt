package app.closeable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine scope that can be registered with CloseableRegistry.
 * Closing it cancels the job of its context.
 */
class CoroutineScopeCloser(context: CoroutineContext) : AutoCloseable, CoroutineScope {
  override val coroutineContext: CoroutineContext = context
  override fun close() {
    // A context without a Job has nothing to cancel, so close does nothing.
    coroutineContext[Job]?.cancel()
  }
}
