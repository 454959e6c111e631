package app.service

/** Result of a successful update check. */
data class UpdateInfo(@JvmField val version: String, @JvmField val downloadUrl: String, @JvmField val releaseNotes: String)
