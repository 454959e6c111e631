package app.insights

import S.Z_2
import app.ui.ModelInstaller
import kotlinx.coroutines.CoroutineScope

class InsightCollector(
    private val source: InsightSource,
    private val sink: Z_2<*>
) {
    suspend fun CoroutineScope.collect() {
        val list = ArrayList<Any>()
        // Each call collects into a new empty list, so nothing carries over between collections.
        source.observe().collect(ModelInstaller(list, 11, sink))
    }
}
