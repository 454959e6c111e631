/*
 * Event that carries an available version string together with its notes text.
 */
package app.settings

data class Available(val version: String, val notes: String) : HudEvent()
