// Stands in for the private static colour-state-list cache of androidx.core.content.res.ResourcesCompat
// (g1.m_2: a = sTempTypedValue, b = sColorStateCaches, c = sColorStateCacheLock), which
// ResourcesCompat.getColorStateList, inlined by R8 into app/settings/CommandUtil.kt
// (loadColorStateList), reads and fills. It holds a cache of the same shape, keyed by g1.k_2.
package g1

import android.util.SparseArray
import android.util.TypedValue
import java.util.WeakHashMap

object m_2 {
    @JvmField
    val a: ThreadLocal<TypedValue> = ThreadLocal()

    @JvmField
    val b: WeakHashMap<k_2, SparseArray<j>> = WeakHashMap(0)

    @JvmField
    val c: Any = Any()
}
