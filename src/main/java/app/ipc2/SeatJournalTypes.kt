package app.ipc2

/**
 * The outcome of a service call (SwitchableHelper.toPermissionState: a positive reply is REAL, 0 NOOP,
 * -10011 PERMANENT_DENIED, anything else or none TRANSIENT).
 */
enum class ServiceReply { REAL, NOOP, TRANSIENT, PERMANENT_DENIED }

/**
 * The seat group of a journalled seat command (SeatCommand, SeatCommandJournal.logCommand). The tree names
 * none of its values and nothing builds one yet.
 */
enum class ToolRegistry

/**
 * The channel a seat command went through (journalled by its lowercased name in
 * SeatCommandJournal.logCommand). The tree names none of its values and nothing builds one yet.
 */
enum class ExecuteCommandContinuation
