/*
 * Wraps a helper daemon's Binder interface as a suspend-function ContextProvider, where each call
 * becomes one parcel transaction carrying an interface token, a code and a call-specific body.
 * Most calls go through transactWithTimeout, which runs the blocking transact on the IO dispatcher
 * under a deadline; callTransact and isCallOk add a (status, value) reply shape and a status-0
 * check on top. transact and getTopPackage share the cached binder with getBinder: a
 * DeadObjectException clears it, so the single retry does a fresh ServiceManager lookup. Replies
 * are checked with dataAvail before reading, and failures come back as null, false or a failure
 * result instead of an exception. The mutex gates top-package queries, and the companion lets
 * other code take that lock or reach the private transact.
 */
package app.ipc2

import android.graphics.Rect
import android.os.DeadObjectException
import android.os.IBinder
import android.os.Parcel
import android.util.Log
import app.helper.TaskState
import com.solmeto.app.helper.HelperBinderProtocol
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * [ContextProvider] that talks to the helper daemon over Binder IPC.
 *
 * The binder is looked up by name through the hidden
 * `ServiceManager.getService` (via reflection) and cached. If the daemon
 * isn't registered, the lookup returns null and each call falls back to
 * its neutral result.
 *
 * A [DeadObjectException] drops the cached binder; the next attempt
 * re-fetches it via `ServiceManager.getService`, and the call is retried once.
 */
class HelperClient2 : ContextProvider {

    /**
     * Volatile because it is read and cleared from IO-dispatcher threads by transact,
     * getTopPackage and getBinder without a lock; null means the next getBinder must look the
     * service up again.
     */
    @Volatile
    private var binder: IBinder? = null

    // Serializes top-package queries; a caller that can't take it gives up.
    internal val mutex = Mutex()

    /**
     * Returns the raw status from the (status, value) reply and ignores the value; null means no
     * binder, a short reply, an exception or a timeout after 2000 ms. The log line counts any
     * status of 0 or above as accepted.
     */
    override suspend fun writeDeviceValue(devId: Int, fid: Int, value: Int): Int? {
        val r = callTransact(3) { data ->
            data.writeInt(devId)
            data.writeInt(fid)
            data.writeInt(value)
        }
        val status = r?.first
        Log.i(
            "HelperClient",
            "write dev=$devId fid=$fid value=$value status=$status accepted=${status != null && status >= 0}"
        )
        return status
    }

    /**
     * Sends the write itself, so it is not a side-effect-free check. It is true for any
     * non-negative status, for example 0 or 3, and false for a negative status or for no reply at
     * all.
     */
    override suspend fun isWriteAccepted(devId: Int, fid: Int, value: Int): Boolean {
        val status = writeDeviceValue(devId, fid, value)
        return status != null && status >= 0
    }

    /**
     * The body order is fid, devId, retries, which differs from writeDeviceValue's devId-first
     * order. Only status 0 yields a value; the Int is widened to Long, so a negative reply stays
     * negative.
     */
    override suspend fun queryValue(devId: Int, fid: Int, retries: Int): Long? {
        val r = callTransact(2) { data ->
            data.writeInt(fid)
            data.writeInt(devId)
            data.writeInt(retries)
        }
        if (r == null || r.first != 0) return null
        return r.second.toLong()
    }

    /**
     * Returns null without any IPC for an empty list or more than 128 requests, so the daemon
     * never gets a count outside 1..128. Each request adds three ints to the body.
     */
    override suspend fun readBatch(requests: List<DeviceRequest>): BatchResponse? {
        if (requests.isEmpty()) return null
        if (requests.size > 128) return null
        return transactWithTimeout(
            code = HelperBinderProtocol.TX_READ_BATCH,
            writeBody = { data ->
                data.writeInt(requests.size)
                for (req in requests) {
                    data.writeInt(req.fid)
                    data.writeInt(req.dev)
                    data.writeInt(req.retries)
                }
            },
            timeoutMs = 5000L,
            reader = { reply ->
                val size = reply.readInt()
                if (reply.dataAvail() < size * 2 * Integer.BYTES) return@transactWithTimeout null
                BatchResponse(List(size) {
                    // Each entry reads value first and then status, and the dataAvail check above
                    // guarantees both ints exist. For example, size 3 needs 3*2*4 = 24 bytes after
                    // the count.
                    BatchValue(value = reply.readInt(), status = reply.readInt())
                })
            }
        )
    }

    /**
     * The call has an empty body and a 15 s deadline; true only when the reply's first int is
     * non-zero, and false on timeout, no binder or a short reply.
     */
    override suspend fun callTx16(): Boolean = transactWithTimeout(
        code = 16,
        writeBody = {},
        timeoutMs = 15000L,
        reader = { reply -> reply.dataAvail() >= Integer.BYTES && reply.readInt() != 0 }
    ) ?: false

    /**
     * Takes the lock without waiting: while another holder has it, for example through
     * awaitHelperChannel, this returns null at once instead of queuing.
     */
    override suspend fun getStringLocked(): String? {
        // Because the lock is released in finally, a thrown exception or a cancellation during
        // getTopPackage cannot leave the mutex held.
        if (!mutex.tryLock()) return null
        return try {
            withContext(Dispatchers.IO) {
                getTopPackage()
            }
        } finally {
            mutex.unlock()
        }
    }

    override suspend fun sendBoolean13(a: Int, b: Int, c: Int): Boolean = transactWithTimeout(
        code = 13,
        writeBody = { data -> data.writeInt(a); data.writeInt(b); data.writeInt(c) },
        timeoutMs = 15000L,
        reader = { reply -> reply.dataAvail() >= Integer.BYTES && reply.readInt() != 0 }
    ) ?: false

    /**
     * A null package string is written as a Parcel null string. The reply is read the same way as
     * the other boolean calls, with a non-zero first int meaning true.
     */
    override suspend fun sendRequest15(a: String?, b: Int, c: Int, d: Int): Boolean = transactWithTimeout(
        code = 15,
        writeBody = { data ->
            data.writeString(a); data.writeInt(b); data.writeInt(c); data.writeInt(d)
        },
        timeoutMs = 15000L,
        reader = { reply -> reply.dataAvail() >= Integer.BYTES && reply.readInt() != 0 }
    ) ?: false

    /**
     * Reads the top package name straight from the helper; retried once when
     * the binder turns out to be dead.
     */
    internal fun getTopPackage(): String? {
        // This mirrors transact's retry loop but has no deadline of its own, so callers run it on
        // Dispatchers.IO. The return inside repeat leaves the whole function because repeat is
        // inline.
        repeat(2) { attempt ->
            val b = getBinder() ?: return null
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.solmeto.app.helper.IHelper")
                val ok = b.transact(HelperBinderProtocol.TX_GET_TOP_PACKAGE, data, reply, 0)
                // The reply is a status int followed by the name, and any non-zero status gives
                // null before the string is touched.
                if (!ok || reply.dataAvail() < Integer.BYTES) return null
                if (reply.readInt() != 0) return null
                return reply.readString()
            } catch (e: DeadObjectException) {
                // Clearing the cache makes the second pass of repeat call getBinder, which then
                // does a fresh ServiceManager lookup; on the second failure the call gives up.
                binder = null
                if (attempt == 1) {
                    Log.w("HelperClient", "binder dead after retry: ${e.message}")
                    return null
                }
            } catch (e: Exception) {
                Log.w("HelperClient", "transact failed: ${e.message}")
                return null
            } finally {
                data.recycle()
                reply.recycle()
            }
        }
        return null
    }

    override suspend fun callTx19(): Boolean = transactWithTimeout(
        code = 19,
        writeBody = {},
        timeoutMs = 15000L,
        reader = { reply -> reply.dataAvail() >= Integer.BYTES && reply.readInt() != 0 }
    ) ?: false

    /**
     * Same (status, value) shape as queryValue with an empty body; only status 0 returns the
     * value.
     */
    override suspend fun getVersion(): Long? {
        val r = callTransact(HelperBinderProtocol.TX_GET_VERSION) {}
        if (r == null || r.first != 0) return null
        return r.second.toLong()
    }

    /**
     * Five ints are required up front because readInfo reads exactly five. The result can still be
     * null when the first of them, the top id, is negative.
     */
    override suspend fun getAreaInfo(): AreaInfo? = transactWithTimeout(
        code = HelperBinderProtocol.TX_SPLIT37_AREA_INFO,
        writeBody = {},
        timeoutMs = 2000L,
        reader = { reply ->
            if (reply.dataAvail() < 5 * Integer.BYTES) return@transactWithTimeout null
            readInfo(reply)
        }
    )

    /**
     * A reply that is too short counts as false, the same as a timeout or a missing binder.
     */
    override suspend fun getSplit37Swap(): Boolean = transactWithTimeout(
        code = HelperBinderProtocol.TX_SPLIT37_SWAP,
        writeBody = {},
        timeoutMs = 2000L,
        reader = { reply ->
            if (reply.dataAvail() >= Integer.BYTES) reply.readInt() != 0 else false
        }
    ) ?: false

    /**
     * Bounds are encoded as a presence boolean followed by four ints only when present, so the
     * daemon must read the flag before it knows whether left/top/right/bottom follow;
     * looseAreaMatch always comes last.
     */
    override suspend fun moveTaskToArea(
        taskId: Int, areaId: Int, bounds: Rect?, looseAreaMatch: Boolean
    ): Boolean = transactWithTimeout(
        code = HelperBinderProtocol.TX_SPLIT37_MOVE_TASK,
        writeBody = { data ->
            data.writeInt(taskId)
            data.writeInt(areaId)
            data.writeBoolean(bounds != null)
            bounds?.let {
                data.writeInt(it.left); data.writeInt(it.top)
                data.writeInt(it.right); data.writeInt(it.bottom)
            }
            data.writeBoolean(looseAreaMatch)
        },
        timeoutMs = 4500L,
        reader = { reply -> reply.dataAvail() >= Integer.BYTES && reply.readInt() != 0 }
    ) ?: false

    /**
     * The first check covers the area id plus five more ints. A non-negative id needs ten ints
     * left for two readInfo blocks; a negative id skips both and returns a TaskArea with null
     * halves.
     */
    override suspend fun getTaskArea(taskId: Int): TaskArea? = transactWithTimeout(
        code = HelperBinderProtocol.TX_SPLIT37_TASK_AREA,
        writeBody = { data -> data.writeInt(taskId) },
        timeoutMs = 2000L,
        reader = { reply ->
            if (reply.dataAvail() < 5 * Integer.BYTES) return@transactWithTimeout null
            val areaId = reply.readInt()
            if (areaId >= 0 && reply.dataAvail() < 10 * Integer.BYTES) return@transactWithTimeout null
            val top = if (areaId < 0) null else readInfo(reply)
            val bottom = if (areaId < 0) null else readInfo(reply)
            TaskArea(areaId, top, bottom)
        }
    )

    /**
     * The result has three states: true or false from the reply, and null when there is no reply
     * or the reply is shorter than one int, so callers can tell unknown apart from unsupported.
     */
    override suspend fun isAppSplitSupported(packageName: String): Boolean? =
        transactWithTimeout(
            code = HelperBinderProtocol.TX_APP_SPLIT_SUPPORTED,
            writeBody = { data -> data.writeString(packageName) },
            timeoutMs = 2000L,
            reader = { reply ->
                if (reply.dataAvail() >= Integer.BYTES) reply.readInt() != 0 else null
            }
        )

    /**
     * Besides the status check, a pid of zero or below is mapped to null, so callers only ever see
     * a positive pid.
     */
    override suspend fun getPidForPackage(packageName: String): Int? {
        val r = callTransact(9) { data -> data.writeString(packageName) }
        if (r == null || r.first != 0) return null
        return r.second.takeIf { it > 0 }
    }

    /**
     * Shares isCallOk's rule: success means status 0 in a two-int reply; the four bounds follow
     * the task id in left, top, right, bottom order.
     */
    override suspend fun setTaskBounds(taskId: Int, left: Int, top: Int, right: Int, bottom: Int): Boolean =
        isCallOk(11) { data ->
            data.writeInt(taskId); data.writeInt(left); data.writeInt(top)
            data.writeInt(right); data.writeInt(bottom)
        }

    /**
     * Only the freeform flag is required. Every later field is read only if four more bytes
     * remain, and otherwise falls back to false, -1 or 0, so shorter replies still give a
     * TaskState.
     */
    override suspend fun getTaskState(packageName: String): TaskState? = transactWithTimeout(
        code = HelperBinderProtocol.TX_GET_TASK_STATE,
        writeBody = { data -> data.writeString(packageName) },
        timeoutMs = 2000L,
        reader = { reply ->
            if (reply.dataAvail() < Integer.BYTES) return@transactWithTimeout null
            val freeform = reply.readInt() != 0
            val fullscreen = if (reply.dataAvail() >= Integer.BYTES) reply.readInt() != 0 else false
            // The daemon then sends the task id, its display and its activity count.
            val taskId = if (reply.dataAvail() >= Integer.BYTES) reply.readInt() else -1
            val display = if (reply.dataAvail() >= Integer.BYTES) reply.readInt() else 0
            val count = if (reply.dataAvail() >= Integer.BYTES) reply.readInt() else 0
            val starting = if (reply.dataAvail() >= Integer.BYTES) reply.readInt() else 0
            TaskState(freeform = freeform, fullscreen = fullscreen, taskId = taskId, display = display, activityCount = count, running = starting)
        }
    )

    /**
     * Like getTaskCount and getTaskInfo below, this reports only whether the helper answered with
     * status 0; the reply's second int is dropped.
     */
    override suspend fun getAppState(packageName: String, a: Int): Boolean =
        isCallOk(17) { data -> data.writeString(packageName); data.writeInt(a) }

    override suspend fun getTaskCount(a: Int): Boolean =
        isCallOk(12) { data -> data.writeInt(a) }

    override suspend fun getTaskInfo(a: Int): Boolean =
        isCallOk(7) { data -> data.writeInt(a) }

    /**
     * Unlike most calls, this has no deadline: it runs transact directly on Dispatchers.IO and
     * waits for as long as the Binder call blocks.
     */
    override suspend fun sendPackageInfo(
        packageName: String, a: Int, b: Int, c: Int, d: Int, centerX: Int, e: Int
    ): FreeformResult? = withContext(Dispatchers.IO) {
        // The body is the package string followed by six ints in parameter order; a reply shorter
        // than five ints gives null, which launchTask turns into FAILED.
        transact(
            code = 23,
            writeBody = { data ->
                data.writeString(packageName)
                data.writeInt(a); data.writeInt(b); data.writeInt(c); data.writeInt(d)
                data.writeInt(centerX)
                data.writeInt(e)
            },
            reader = { reply ->
                if (reply.dataAvail() < 5 * Integer.BYTES) return@transact null
                FreeformResult(
                    taskId = reply.readInt(),
                    topBound = reply.readInt(),
                    bottomBound = reply.readInt(),
                    panelUpLeftX = reply.readInt(),
                    panelUpLeftY = reply.readInt()
                )
            }
        )
    }

    /**
     * Sends code 1 with an empty body and is true only for status 0.
     */
    override suspend fun isSuccess(): Boolean {
        val r = callTransact(1) {}
        return r != null && r.first == 0
    }

    /**
     * Collapses the three outcomes to a boolean, so REFUSED and NO_REPLY both become false.
     */
    override suspend fun raiseTask(packageName: String, a: Int, displayAreaId: Int): Boolean =
        raiseFreeformTask(packageName, a, displayAreaId) == RaiseResult.RAISED

    override suspend fun raiseFreeformTask(
        packageName: String, a: Int, displayAreaId: Int
    ): RaiseResult {
        val raised = transactWithTimeout(
            code = HelperBinderProtocol.TX_RAISE_FREEFORM_TASK,
            writeBody = { data ->
                data.writeString(packageName)
                data.writeInt(a)
                data.writeInt(displayAreaId)
            },
            timeoutMs = 4500L,
            reader = { reply ->
                if (reply.dataAvail() < Integer.BYTES) null else reply.readInt() != 0
            }
        )
        // A null from transactWithTimeout covers a timeout, a missing binder, an exception and a
        // reply shorter than one int, and all of these map to NO_REPLY.
        return when (raised) {
            true -> RaiseResult.RAISED
            false -> RaiseResult.REFUSED
            null -> RaiseResult.NO_REPLY
        }
    }

    /**
     * Builds the dump from repeated requests, each asking for data starting at the byte offset
     * assembled so far, then decodes the joined bytes as UTF-8.
     */
    override suspend fun dumpFids(): DumpResult {
        val buf = ByteArrayOutputStream()
        var offset = 0
        // Stays -1 until a reply gives a total; until then the loop can end only through the chunk
        // guard or an error.
        var totalLen = -1
        var chunks = 0
        while (true) {
            // A failed first request means nothing was received and yields Empty; a failure after
            // some chunks yields a Failure that records how far assembly got.
            val r = transactWithTimeout(
                code = HelperBinderProtocol.TX_DUMP_FIDS,
                writeBody = { data -> data.writeInt(offset) },
                timeoutMs = 4500L,
                reader = { reply ->
                    if (reply.dataAvail() < 2 * Integer.BYTES) return@transactWithTimeout null
                    val status = reply.readInt()
                    val newTotal = reply.readInt()
                    val bytes = reply.createByteArray()
                    DumpChunkReply(status, newTotal, bytes)
                }
            ) ?: return if (chunks == 0) DumpResult.Empty
                    else DumpResult.Failure("transact failed at chunk $chunks (assembled $offset/$totalLen bytes)")

            if (r.status != 0) {
                return DumpResult.Failure(
                    "status=${r.status} at chunk $chunks"
                )
            }

            // A negative total length means "unknown"; the first known value is kept.
            if (totalLen < 0) totalLen = r.totalLen

            // With status 0 the reply must carry a byte array; a null array is treated as
            // malformed, not as the end of the data.
            val bytes = r.bytes
                ?: return DumpResult.Failure("malformed reply at chunk $chunks: null byte array with status=0")
            buf.write(bytes)
            offset += bytes.size
            // Worked example: a total of 10000 with chunks of 4096, 4096 and 1808 moves offset to
            // 4096, 8192 and then 10000, so the loop ends after three chunks.
            chunks++

            if (totalLen >= 0 && offset >= totalLen) break
            // The guard is checked after the increment, so up to 65 chunks are gathered before the
            // dump is given up.
            if (chunks > 64) {
                return DumpResult.Failure("loop guard: assembled $offset/$totalLen bytes after $chunks chunks")
            }
        }

        // Decoding waits until all chunks are joined, so a multi-byte UTF-8 character split across
        // two chunks still decodes correctly.
        val bytes = buf.toByteArray()
        return DumpResult.Text(String(bytes, Charsets.UTF_8))
    }

    // ── tasks of the split panes ──

    /** Writes a global setting (`settings put global name value`); true when the helper took it. */
    suspend fun putGlobalInt(name: String, value: Int): Boolean =
        isCallOk(HelperBinderProtocol.TX_PUT_GLOBAL_INT) { data -> data.writeString(name); data.writeInt(value) }

    suspend fun setFocusedTask(taskId: Int): Boolean =
        isCallOk(HelperBinderProtocol.TX_SET_FOCUSED_TASK) { data -> data.writeInt(taskId) }

    /**
     * Raising a task to the top is the same transaction as focusing it.
     */
    suspend fun raiseTaskToTop(taskId: Int): Boolean = setFocusedTask(taskId)

    suspend fun closeTask(taskId: Int): Boolean =
        isCallOk(HelperBinderProtocol.TX_CLOSE_TASK) { data -> data.writeInt(taskId) }

    suspend fun setTaskWindowingMode(taskId: Int, mode: Int, displayId: Int): Boolean =
        isCallOk(HelperBinderProtocol.TX_SET_WINDOWING_MODE) { data ->
            data.writeInt(taskId); data.writeInt(mode); data.writeInt(displayId)
        }

    /** Puts a task back: into [bounds], or fullscreen on the default display when null. */
    suspend fun restoreTaskBounds(taskId: Int, bounds: Rect?): Boolean =
        if (bounds == null) setTaskWindowingMode(taskId, 1, 0)
        else setTaskBounds(taskId, bounds.left, bounds.top, bounds.right, bounds.bottom)

    /** Sends [code] with a body; true when the helper replied with status 0. */
    suspend fun sendRequest(code: Int, writeInput: (Parcel) -> Unit): Boolean = isCallOk(code, writeInput)

    /** The same call under the name the settings' toggles use. */
    suspend fun send(code: Int, writeInput: (Parcel) -> Unit): Boolean = sendRequest(code, writeInput)

    /**
     * The same read as getStringLocked, but it does not touch the mutex, so it runs even while
     * another caller holds the lock.
     */
    suspend fun topPackage(): String? = withContext(Dispatchers.IO) { getTopPackage() }

    /** The package's task with its display, bounds and windowing mode; null without a task or reply. */
    suspend fun findTask(packageName: String): TaskInfo2? = transactWithTimeout(
        code = HelperBinderProtocol.TX_FIND_TASK,
        writeBody = { data -> data.writeString(packageName) },
        timeoutMs = 2000L,
        reader = { reply ->
            if (reply.dataAvail() < 8 * Integer.BYTES || reply.readInt() != 0) return@transactWithTimeout null
            TaskInfo2(reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt(),
                reply.readInt(), reply.readInt())
        }
    )

    /** Freeform launch of [pkg] into the bounds on [displayId]: OK with a task, FAILED without. */
    suspend fun launchTask(
        pkg: String, userId: Int, left: Int, top: Int, right: Int, bottom: Int, displayId: Int
    ): PlaceResult =
        if (sendPackageInfo(pkg, userId, left, top, right, bottom, displayId) != null) PlaceResult.OK
        else PlaceResult.FAILED

    /** [raiseFreeformTask] as the pane placement reads it: OK, BROKEN (refused) or LOST (no reply). */
    suspend fun raiseFreeformTaskResult(packageName: String, a: Int, displayAreaId: Int): HelperResult =
        when (raiseFreeformTask(packageName, a, displayAreaId)) {
            // Maps the daemon's three raise outcomes one-to-one onto the pane placement's result
            // values.
            RaiseResult.RAISED -> HelperResult.OK
            RaiseResult.REFUSED -> HelperResult.BROKEN
            RaiseResult.NO_REPLY -> HelperResult.LOST
        }

    // ── internals ──────────────────────────────────────────────────────

    /**
     * Runs [transact] on the IO dispatcher and gives up with null once
     * [timeoutMs] has passed.
     */
    suspend fun <T> transactWithTimeout(
        code: Int,
        writeBody: (Parcel) -> Any?,
        timeoutMs: Long,
        reader: (Parcel) -> T?
    ): T? = withContext(Dispatchers.IO) {
        // The blocking Binder transact runs in its own coroutine, so the timeout ends the wait for
        // it; the transact itself is not interrupted and runs on until the helper replies.
        val call = CoroutineScope(Dispatchers.IO).async { transact(code, writeBody, reader) }
        // A timeout returns null to the caller while the async job and its Binder call continue in
        // their own scope.
        withTimeoutOrNull(timeoutMs) { call.await() }
    }

    /** Sends [code] and reads a (status, value) pair from the reply. */
    private suspend fun callTransact(code: Int, writeInput: (Parcel) -> Unit): Pair<Int, Int>? =
        transactWithTimeout(code, writeInput, 2000L) { reply ->
            if (reply.dataAvail() < 2 * Integer.BYTES) null else Pair(reply.readInt(), reply.readInt())
        }

    /** True when the helper replied with status 0. */
    suspend fun isCallOk(code: Int, writeInput: (Parcel) -> Unit): Boolean {
        // The value half of the pair is ignored; a timeout or a short reply counts the same as a
        // non-zero status.
        val r = callTransact(code, writeInput)
        return r != null && r.first == 0
    }

    /**
     * Looks up the helper binder via `android.os.ServiceManager`. Caches
     * the result; returns null when the service isn't registered.
     */
    private fun getBinder(): IBinder? {
        // A cached binder is reused only while its remote process is alive; a dead one triggers a
        // new lookup even if nothing cleared the field.
        val b = binder
        if (b != null && b.isBinderAlive) return b
        // Reflection is redone on every lookup, and any failure, such as the class or method being
        // missing or the call throwing, is logged and treated like an unregistered service.
        val svc = try {
            val sm = Class.forName("android.os.ServiceManager")
            val getService = sm.getMethod("getService", String::class.java)
            getService.invoke(null, "solmeto_helper") as? IBinder
        } catch (e: Exception) {
            Log.w("HelperClient", "getService failed: ${e.message}")
            null
        }
        // Only a successful lookup overwrites the cache, so a failed lookup leaves the previous
        // value in place and still returns null.
        if (svc != null) binder = svc
        return svc
    }

    /**
     * Always consumes five ints, even when it returns null, so callers such as getTaskArea stay
     * aligned for the next block.
     */
    internal fun readInfo(reply: Parcel): AreaInfo? {
        val topId = reply.readInt(); val topMinLim = reply.readInt()
        val topMaxLim = reply.readInt(); val bottomMin = reply.readInt()
        val bottomMax = reply.readInt()
        if (topId < 0) return null
        return AreaInfo(topId, topMinLim, topMaxLim, bottomMin, bottomMax)
    }

    /**
     * Returns the reader's result, or null on any failure (binder null,
     * transact returning false, DeadObjectException, other exception). The
     * writeBody callback writes the op-specific body after the interface
     * token.
     *
     * On DeadObjectException the cached binder is dropped and the call is
     * retried once against a freshly looked-up binder.
     */
    private fun <T> transact(
        code: Int,
        writeBody: (Parcel) -> Any?,
        reader: (Parcel) -> T?
    ): T? {
        // The return statements inside the inline repeat leave transact itself, so the loop runs a
        // second time only after a DeadObjectException on the first attempt.
        repeat(2) { attempt ->
            val b = getBinder() ?: return null
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.solmeto.app.helper.IHelper")
                // The body is written after the interface token, so every writeBody must write
                // fields in the exact order the daemon reads them for that code.
                writeBody(data)
                val ok = b.transact(code, data, reply, 0)
                // The reader runs before finally recycles the parcels, so a reader must copy out
                // what it needs and must not keep the reply Parcel. An exception thrown by the
                // reader is caught below and becomes null.
                return if (ok) reader(reply) else null
            } catch (e: DeadObjectException) {
                // Dropping the cache forces getBinder to look the service up again on the retry,
                // not to return the same dead handle.
                binder = null
                if (attempt == 1) {
                    Log.w("HelperClient", "binder dead after retry: ${e.message}")
                    return null
                }
                // else: loop — getBinder() re-fetches a fresh handle.
            } catch (e: Exception) {
                Log.w("HelperClient", "transact failed: ${e.message}")
                return null
            } finally {
                // Both parcels are recycled on every path, including the early returns and the
                // retry, because a new pair is obtained on each attempt.
                data.recycle()
                reply.recycle()
            }
        }
        return null
    }

    /**
     * Lets other code outside the class take the top-package lock, start a freeform launch, or run
     * the private transact with untyped lambdas that receive the Parcel as Any?.
     */
    companion object {
        /** Takes [owner]'s channel lock (launchFreeform releases it). */
        suspend fun awaitHelperChannel(owner: HelperClient2) = owner.mutex.lock()

        /** A freeform launch of [pkg] into the bounds on [displayId] (see [launchTask]). */
        suspend fun sendFreeformLaunch(
            owner: HelperClient2, pkg: String, userId: Int, left: Int, top: Int, right: Int, bottom: Int, displayId: Int
        ): PlaceResult = owner.launchTask(pkg, userId, left, top, right, bottom, displayId)

        /** [code] with the body [writeBody] writes; the reply read by [reader] (null on any failure). */
        fun transact(owner: HelperClient2, code: Int, writeBody: (Any?) -> Any?, reader: (Any?) -> Any?): Any? =
            owner.transact(code, { writeBody(it) }, { reader(it) })
    }
}
