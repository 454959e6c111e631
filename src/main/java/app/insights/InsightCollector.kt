/*
 * Collects the flow from source.observe() with a ModelInstaller built over a new empty list, the
 * constant 11 and the sink state.
 */
package app.insights

import androidx.compose.runtime.MutableState
import app.ui.ModelInstaller
import kotlinx.coroutines.CoroutineScope

class InsightCollector(
    private val source: InsightSource,
    private val sink: MutableState<*>
) {
    suspend fun CoroutineScope.collect() {
        val list = ArrayList<Any>()
        source.observe().collect(ModelInstaller(list, 11, sink))
    }
}
