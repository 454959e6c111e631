/*
 * Data class carrying only a Width pane, extending SelectOptionHandler.
 */
package app.split

data class PaneClosed(val pane: Width) : SelectOptionHandler()
