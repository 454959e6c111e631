/*
 * Holds one labeled group of trips together with its sort key.
 */
package app.ui2

data class Group(val label: String, val sortKey: String, val trips: ArrayList<Trip>)
