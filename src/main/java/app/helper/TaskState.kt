package app.helper

/**
 * The helper's answer about a package's task: its windowing mode (freeform / fullscreen), the
 * task id (-1 without a task), the display it stands on and how many activities it holds.
 */
data class TaskState(
    val freeform: Boolean,
    val fullscreen: Boolean,
    val taskId: Int = -1,
    val display: Int = 0,
    val activityCount: Int = 0,
    /** Activities of the task still starting (0: settled). */
    val running: Int = 0,
) {
    /** Windowing mode as the framework numbers it: 5 freeform, 1 fullscreen, 0 none. */
    val mode: Int get() = if (freeform) 5 else if (fullscreen) 1 else 0
    val windowingMode: Int get() = mode
    val displayId: Int get() = display
    /** Status of the helper's reply; a TaskState stands only for an answered (0) read. */
    val status: Int get() = 0
}
