package app.ui.actions

import com.solmeto.app.service.TrackingService

/** The tracking service's scope under the name ContextAction reads. */
internal val TrackingService.scope get() = serviceScope
