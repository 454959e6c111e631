/*
 * Holds a fixed message and passes it to the owner's suspending report on run.
 */
package app.blindspot

class ProbeStarter(private val owner: BlindSpotController, private val message: String) {
    suspend fun run() {
        owner.report(message)
    }
}
