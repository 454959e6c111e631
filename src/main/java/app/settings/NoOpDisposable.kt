package app.settings

import androidx.compose.runtime.DisposableEffectResult

/** What a DisposableEffect with nothing to undo returns (its `onDispose {}`). */
class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}

/** Minutes of the day as "HH:MM" (480 -> "08:00"), as a schedule trigger stores its bounds. */
fun formatMinutes(minutes: Int): String = "%02d:%02d".format(minutes / 60, minutes % 60)
