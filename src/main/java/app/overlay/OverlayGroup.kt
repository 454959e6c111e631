package app.overlay

import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView

/** A group of shown overlays taken down together: one class with CompositeOverlayHandle. */
typealias OverlayGroup = CompositeOverlayHandle

/** The handle of one overlay window (its view and the lifecycle that owns it). */
fun OverlayHandle(windowManager: WindowManager, view: ComposeView, lifecycle: OverlayLifecycle): OverlayHandle =
    ListeningOverlayHandle(windowManager, view, lifecycle)
