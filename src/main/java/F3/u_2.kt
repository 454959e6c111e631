package F3

import kotlin.coroutines.CoroutineContext

/**
 * Context key narrowed by the filter [f]. A key built on another [u_2] takes over that key's base [g].
 */
class u_2(
    baseKey: CoroutineContext.Key<*>,
    @JvmField val f: (CoroutineContext.Element) -> CoroutineContext.Element?
) : CoroutineContext.Key<CoroutineContext.Element> {
    /**
     * Chained filters collapse to the first key that is not a u_2, so g is never a u_2.
     */
    @JvmField
    val g: CoroutineContext.Key<*> = if (baseKey is u_2) baseKey.g else baseKey
}
