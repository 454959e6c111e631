/*
 * Event that carries the version being downloaded and a progress text string.
 */
package app.settings

data class Downloading(val version: String, val progress: String) : HudEvent()
