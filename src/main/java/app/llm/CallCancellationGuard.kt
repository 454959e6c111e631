package app.llm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import okhttp3.Call

class CallCancellationGuard(
    private val call: Call
) {
    suspend fun CoroutineScope.guard(): Nothing {
        // Suspends until the coroutine is cancelled, then cancels the HTTP call
        try {
            awaitCancellation()
        } finally {
            // Runs in finally because awaitCancellation only ever exits by throwing, so the call
            // is always cancelled.
            call.cancel()
        }
    }
}
