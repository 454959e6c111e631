package tracking

import com.solmeto.app.service.TrackingService
import kotlinx.coroutines.CoroutineScope

/** The tracking service's task for [value] (ContextAction kind 20): the tree names no work for it, so it hands [value] back. */
class TrackingTask(private val service: TrackingService, private val value: Int, private val callback: (Int) -> Unit) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = callback(if (TrackingService.instance === service) value else 0)
}
