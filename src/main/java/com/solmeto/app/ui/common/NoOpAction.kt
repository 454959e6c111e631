package com.solmeto.app.ui.common

/** A click that does nothing (a dropdown's group header, SettingsContentLambda variant 1). */
@Suppress("UNUSED_PARAMETER")
class NoOpAction(kind: Int) : () -> Unit {
    override fun invoke() {}
}
