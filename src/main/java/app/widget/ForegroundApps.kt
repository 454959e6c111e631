package app.widget

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What is on screen, for the widget's "hide on YouTube" rule (shouldHideWidget): the package of the
 * app in the foreground and the package of the active media session, null while unknown. The
 * widget reads them here instead of from TrackingService; the services that see the foreground
 * window and the media sessions write them.
 */
object ForegroundApps {
    @JvmField
    val foregroundPackageFlow = MutableStateFlow<String?>(null)

    @JvmField
    val mediaSessionFlow = MutableStateFlow<String?>(null)
}
