/*
 * Supplies the current wall-clock time in milliseconds as a zero-argument function value.
 */
package app.voice

object ClockMillisFunction : Function0<Long> {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
