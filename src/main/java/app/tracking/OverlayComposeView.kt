package app.tracking

import androidx.compose.ui.platform.ComposeView

/**
 * The overlay windows' Compose view: the library's ComposeView under the name the overlay callers
 * (split pill, drag handler, alert dismissal) use. ComposeView is final, so this is one class.
 */
typealias OverlayComposeView = ComposeView
