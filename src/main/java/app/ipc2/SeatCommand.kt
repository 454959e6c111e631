/*
 * Pairs a ToolRegistry group with an integer level as one value.
 */
package app.ipc2

data class SeatCommand(val group: ToolRegistry, val level: Int)
