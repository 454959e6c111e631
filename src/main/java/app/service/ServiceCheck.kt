package app.service

import com.solmeto.app.service.TrackingService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * One start-up check of something the app needs running or granted (TrackingService's lazies, built by
 * [ServiceLazyProvider] kinds 0-2): [probe] says whether it holds; while it doesn't, [gate] tries to bring it
 * about, up to [MAX_TRIES] times, each try noted with its time and the gate's answer. The outcome goes to the
 * debug log ([DebugLog], the 16 newest in [entries]) and to [TrackingService.permissionFlow] under [name].
 */
class ServiceCheck(
    val name: String,
    private val probe: () -> Boolean,
    private val gate: suspend () -> String,
) {
    /** Runs the check for [tag] (why it runs: "startup", ...); true when it holds at the end. */
    suspend fun check(tag: String): Boolean {
        val entries = ArrayList<Pair<Long, String>>()
        var count = 0
        var granted = probe()
        while (!granted && count < MAX_TRIES) {
            count++
            val answer = try { gate() } catch (e: kotlinx.coroutines.CancellationException) { throw e } catch (t: Throwable) { "failed: ${t.message}" }
            entries.add(System.currentTimeMillis() to answer)
            delay(RETRY_MS)
            granted = probe()
        }
        DebugLog.appendLog(name, tag, count, entries, granted)
        TrackingService.permissionFlow.update { it + (name to granted) }
        return granted
    }

    /** [check] under the start-up tasks' name. */
    suspend fun run(tag: String): Boolean = check(tag)

    companion object {
        const val MAX_TRIES = 3
        const val RETRY_MS = 500L

        /** Guards [entries] (DebugLog.appendLog and readLogs). */
        @JvmField val lock = Any()

        /** The newest check outcomes, oldest first (at most 16). */
        @JvmField val entries = ArrayDeque<Event>()
    }
}
