/*
 * Probes all listed packages concurrently inside one coroutine scope, with the shared semaphore
 * capping how many checks run at once.
 */
package app.split

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore

private class PackageProbeBatch(
    private val packages: List<String>,
    private val semaphore: Semaphore,
    private val model: SplitOverlayController,
) {
    suspend fun probeAll(): Map<String, Boolean?> = coroutineScope {
        // toMap keeps the last pair, so duplicate package names yield a single entry.
        packages.map { pkg ->
            async {
                PackageProbe(semaphore, pkg, model).probe()
            }
        }.awaitAll().toMap()
    }
}
