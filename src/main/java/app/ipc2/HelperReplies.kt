package app.ipc2

/** One FID read of a batch: which value (fid) of which device (dev), with its retries. */
data class DeviceRequest(val dev: Int, val fid: Int, val retries: Int = 0) {
    // The order a batch request writes them in (ParcelListFunction kind 0): fid, dev, retries.
    val first: Int get() = fid
    val second: Int get() = dev
    val third: Int get() = retries
}

/** The batch request's cell under the name ParcelListFunction gives it. */
typealias ProcessContinuation = DeviceRequest

/** One entry of a batch reply; the value counts only when status is 0. */
data class BatchValue(val value: Int, val status: Int)

data class BatchResponse(val values: List<BatchValue>)

/** Split-37 display areas: the top area's id and limits, the bottom area's limits. */
data class AreaInfo(
    val topId: Int,
    val topMinLim: Int,
    val topMaxLim: Int,
    val bottomMin: Int,
    val bottomMax: Int,
)

/** The area a task stands in (-1: none) with the two areas' infos. */
data class TaskArea(val areaId: Int, val top: AreaInfo?, val bottom: AreaInfo?)

/** Result of a freeform launch: the task and where its panel landed. */
data class FreeformResult(
    val taskId: Int,
    val topBound: Int,
    val bottomBound: Int,
    val panelUpLeftX: Int,
    val panelUpLeftY: Int,
)

enum class RaiseResult { RAISED, REFUSED, NO_REPLY }

/** A raise as the pane placement reads it: OK (replied yes), BROKEN (refused), LOST (no reply). */
enum class HelperResult { OK, BROKEN, LOST }

sealed class DumpResult {
    data class Text(val text: String) : DumpResult()
    data class Failure(val message: String) : DumpResult()
    object Empty : DumpResult()
}

/** Result of placing a pane: FreeformResultCodes' OK (0), FAILED (-1), UNAVAILABLE (-2, no freeform). */
enum class PlaceResult { OK, FAILED, UNAVAILABLE }

typealias PlacementResult = PlaceResult

/**
 * The helper's top task (TX_GET_TOP_TASK): its package, then task id, display, windowing mode and
 * activity count, and whether it is visible (null when the helper does not say).
 */
data class TaskInfo(
    val pkg: String,
    val taskId: Int,
    val displayId: Int,
    val mode: Int,
    val activityCount: Int,
    val visible: Boolean?,
)

/** A task's placement: id, display, bounds and windowing mode (0 when the helper does not send it). */
data class TaskInfo2(
    val taskId: Int,
    val displayId: Int,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val mode: Int,
) {
    val windowingMode: Int get() = mode
}
