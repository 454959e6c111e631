// Stands in for kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest$flowCollect$3$1$2
// (J3.k_2), the block transformLatest launches for each new value: `transform(collector, value)`
// run on the operator's private transform. The class is an anonymous suspend lambda with a
// package-private constructor, so k_2 builds the library's own object by reflection.
package J3

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

private val transformLatestBlock =
    Class.forName("kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest\$flowCollect\$3\$1\$2")
        .declaredConstructors.single()
        .apply { isAccessible = true }

@Suppress("UNCHECKED_CAST")
fun k_2(
    owner: Any,
    collector: FlowCollector<*>,
    value: Any?,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit =
    transformLatestBlock.newInstance(owner, collector, value, completion) as suspend CoroutineScope.() -> Unit
