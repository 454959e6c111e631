/*
 * Declares the suspend calls made to the helper daemon, each with a typed result: reading and
 * writing car feature values by device and feature id, batch reads, task, area and bounds queries,
 * freeform launches and raises, and a dump returned as a DumpResult.
 */
package app.ipc2

import android.graphics.Rect
import app.helper.TaskState

/**
 * What the app asks of the privileged helper daemon: the car's feature values (FIDs), tasks,
 * split areas and freeform launches. [HelperClient2] answers it over Binder.
 */
interface ContextProvider {
    /**
     * SeatWriteService treats a null status as the helper being unavailable and a negative one as
     * a failed write.
     */
    suspend fun writeDeviceValue(devId: Int, fid: Int, value: Int): Int?
    suspend fun isWriteAccepted(devId: Int, fid: Int, value: Int): Boolean
    /**
     * SeatWriteService reads a written value back with 2 retries and narrows the Long result to
     * Int.
     */
    suspend fun queryValue(devId: Int, fid: Int, retries: Int): Long?
    suspend fun readBatch(requests: List<DeviceRequest>): BatchResponse?
    suspend fun callTx16(): Boolean
    suspend fun getStringLocked(): String?
    suspend fun sendBoolean13(a: Int, b: Int, c: Int): Boolean
    suspend fun sendRequest15(a: String?, b: Int, c: Int, d: Int): Boolean
    suspend fun callTx19(): Boolean
    suspend fun getVersion(): Long?
    suspend fun getAreaInfo(): AreaInfo?
    suspend fun getSplit37Swap(): Boolean
    suspend fun moveTaskToArea(taskId: Int, areaId: Int, bounds: Rect?, looseAreaMatch: Boolean): Boolean
    suspend fun getTaskArea(taskId: Int): TaskArea?
    suspend fun isAppSplitSupported(packageName: String): Boolean?
    suspend fun getPidForPackage(packageName: String): Int?
    suspend fun setTaskBounds(taskId: Int, left: Int, top: Int, right: Int, bottom: Int): Boolean
    suspend fun getTaskState(packageName: String): TaskState?
    suspend fun getAppState(packageName: String, a: Int): Boolean
    suspend fun getTaskCount(a: Int): Boolean
    suspend fun getTaskInfo(a: Int): Boolean
    suspend fun sendPackageInfo(packageName: String, a: Int, b: Int, c: Int, d: Int, centerX: Int, e: Int): FreeformResult?
    suspend fun isSuccess(): Boolean
    suspend fun raiseTask(packageName: String, a: Int, displayAreaId: Int): Boolean
    /**
     * RaiseResult separates a refusal from no reply at all, which the Boolean returned by
     * raiseTask cannot express.
     */
    suspend fun raiseFreeformTask(packageName: String, a: Int, displayAreaId: Int): RaiseResult
    suspend fun dumpFids(): DumpResult
}
