// Stands in for androidx.core.content.res.ResourcesCompat.ColorStateListCacheKey (g1.k_2), a
// package-private class: the key of the colour-state-list cache (see m_2.kt), equal when resources
// and theme are.
package g1

import android.content.res.Resources

class k_2(@JvmField val a: Resources, @JvmField val b: Resources.Theme?) {
    override fun equals(other: Any?): Boolean =
        this === other || other is k_2 && a == other.a && b == other.b

    override fun hashCode(): Int = java.util.Objects.hash(a, b)
}
