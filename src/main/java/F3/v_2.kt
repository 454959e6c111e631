/*
 * Provides a dispatcher base whose dispatch and isDispatchNeeded are final and forward to w0 and
 * y0, so subclasses override those instead. Context lookups treat an instance as the
 * ContinuationInterceptor element and also answer u_2 keys that are, or are based on, its key and
 * whose filter accepts it; the companion key g is such a key, based on ContinuationInterceptor,
 * with a filter that accepts any v_2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package F3

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Unconfined
import kotlinx.coroutines.hexAddress
import kotlinx.coroutines.internal.LimitedDispatcher
import kotlinx.coroutines.internal.checkParallelism

/**
 * A [CoroutineDispatcher] that runs blocks through [w0].
 */
abstract class v_2 : CoroutineDispatcher() {

    companion object {
        /** Key that finds a [v_2] stored under [ContinuationInterceptor]. */
        @JvmField
        val g = u_2(ContinuationInterceptor) { element -> element as? v_2 }
    }

    /**
     * Removes this element for [ContinuationInterceptor] or for a [u_2] key based on this element's key
     * whose filter accepts it.
     */
    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is u_2) {
            // A u_2 key matches only if it is this element's key or is based on it and its filter
            // returns non-null; g on any v_2 passes both and yields EmptyCoroutineContext.
            return if ((this.key === key || key.g === this.key) && key.f(this) != null)
                EmptyCoroutineContext else this
        }
        return if (ContinuationInterceptor === key) EmptyCoroutineContext else this
    }

    override fun toString(): String = "${javaClass.simpleName}@${this.hexAddress}"

    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is u_2) {
            // Returns the filter's result, so a matching key whose filter rejects this element
            // still finds null.
            if (this.key === key || key.g === this.key) {
                @Suppress("UNCHECKED_CAST")
                return key.f(this) as E?
            }
        } else if (ContinuationInterceptor === key) {
            @Suppress("UNCHECKED_CAST")
            return this as E
        }
        return null
    }

    abstract fun w0(context: CoroutineContext, block: Runnable)

    final override fun dispatch(context: CoroutineContext, block: Runnable) = w0(context, block)

    final override fun isDispatchNeeded(context: CoroutineContext): Boolean = y0(context)

    /**
     * By default takes the same path as dispatch, through w0.
     */
    open fun x0(context: CoroutineContext, block: Runnable) {
        w0(context, block)
    }

    /** True unless this is [Unconfined]. */
    open fun y0(context: CoroutineContext): Boolean = this !is Unconfined

    /**
     * checkParallelism throws for an invalid count before any LimitedDispatcher is built; name is
     * passed on unchanged and may be null.
     */
    open fun z0(parallelism: Int, name: String?): CoroutineDispatcher {
        parallelism.checkParallelism()
        return LimitedDispatcher(this, parallelism, name)
    }
}
