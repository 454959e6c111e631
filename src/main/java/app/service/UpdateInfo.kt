package app.service

/** Result of a successful update check. */
data class UpdateInfo(val version: String, val downloadUrl: String, val releaseNotes: String)
