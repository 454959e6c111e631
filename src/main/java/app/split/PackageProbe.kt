/*
 * Checks one package's split support while holding a permit of the shared semaphore, and pairs the
 * answer with the package name.
 */
package app.split

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class PackageProbe(
    private val semaphore: Semaphore,
    private val pkgName: String,
    private val model: SplitOverlayController,
) {
    suspend fun probe(): Pair<String, Boolean?> = semaphore.withPermit {
        val supported = try {
            model.helperClient.isAppSplitSupported(pkgName)
        } catch (_: Exception) {
            null
        }
        pkgName to supported
    }
}
