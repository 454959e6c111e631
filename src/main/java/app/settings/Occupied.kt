/*
 * Value type implementing ClickHandler, holding a key code and a reason text.
 */
package app.settings

data class Occupied(val keyCode: Int, val reason: String) : ClickHandler
