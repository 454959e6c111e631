/*
 * Data class carrying a single ActionItem reason, extending SelectOptionHandler.
 */
package app.split

data class SessionEnded(val reason: ActionItem) : SelectOptionHandler()
