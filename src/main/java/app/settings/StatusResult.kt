package app.settings

/** What the settings show of the last boot: its time and method, and the chain log; null where none was recorded. */
data class StatusResult(val lastBoot: String?, val chainLog: String?)
