package app.split

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uievents.UiEvent

/**
 * Looks up the entry chosen for [request] through the session manager, then
 * handles it on the main dispatcher.
 */
suspend fun SplitOverlayController.syncCoroutine(request: UiEvent) {
    // Any UiEvent that is not a ChangeAppEvent throws ClassCastException. The lookup runs on the
    // caller's context.
    val chosen = sessionManager.chosen((request as ChangeAppEvent).pane, request.pkg)
    withContext(Dispatchers.Main) { fetchEntry(chosen) }
}

/** A picked app (ChangeApp) goes to the session; the other events change nothing here. */
internal suspend fun SplitOverlayController.handle(event: UiEvent) {
    if (event is ChangeApp) syncCoroutine(event)
}
