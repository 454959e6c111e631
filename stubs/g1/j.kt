// Stands in for androidx.core.content.res.ResourcesCompat.ColorStateListCacheEntry (g1.j), a
// package-private class: one entry of the colour-state-list cache (see m_2.kt): the list (a), the
// configuration it was made for (b) and its theme's hash, 0 for none (c).
package g1

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources

class j(@JvmField val a: ColorStateList, @JvmField val b: Configuration, theme: Resources.Theme?) {
    @JvmField
    val c: Int = theme?.hashCode() ?: 0
}
