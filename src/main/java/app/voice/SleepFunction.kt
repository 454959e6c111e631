/*
 * Blocks the calling thread for the given milliseconds, wrapped as a function value.
 */
package app.voice

object SleepFunction : (Long) -> Unit {
    override fun invoke(delayMs: Long) {
        Thread.sleep(delayMs)
    }
}
