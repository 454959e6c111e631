/*
 * Immutable pair of an action name and an int, compared by value.
 */
package app.ipc2

data class Resolved(
    val actionName: String,
    val value: Int,
)
