/*
 * Supplies wall-clock milliseconds as a plain () -> Long clock.
 */
package app.split

internal object CurrentTimeMillisFunction : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
