// Stands in for kotlinx.coroutines.internal.ThreadState (K3.y_2), the accumulator that
// ThreadContextKt.updateThreadContext folds a context into; the R8-merged lambda F3.t_2 (kind 7)
// adds one element to it. The class is package-private, so this reaches the library's object by
// reflection: a(state) reads its context field, append(state, element, value) calls its append().
package K3

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object y_2 {
    private val threadState = Class.forName("kotlinx.coroutines.internal.ThreadState")
    private val contextField = threadState.getDeclaredField("context").apply { isAccessible = true }
    private val appendMethod =
        threadState.getDeclaredMethod("append", ThreadContextElement::class.java, Any::class.java)
            .apply { isAccessible = true }

    @JvmStatic
    fun a(state: Any): CoroutineContext = contextField.get(state) as CoroutineContext

    @JvmStatic
    fun append(state: Any, element: ThreadContextElement<*>, value: Any?) {
        appendMethod.invoke(state, element, value)
    }
}
