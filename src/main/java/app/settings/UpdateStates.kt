package app.settings

/** No check has run yet (the update dialog's state at start). */
object IdleState : HudEvent()

/** The update check is running. */
object UpdateChecking : HudEvent()

/** The check found no newer version. */
object UpToDate : HudEvent()

/** The check failed with [message]. */
data class UpdateFailed(val message: String) : HudEvent()

/** Downloading the update failed with [message]. */
data class DownloadError(val message: String) : HudEvent()
