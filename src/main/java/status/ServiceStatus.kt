package status

import com.solmeto.app.service.TrackingService
import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the tracking service runs, as last refreshed. */
object ServiceStatus {
    val running = MutableStateFlow(false)

    fun refresh() {
        running.value = TrackingService.instance != null
    }
}
