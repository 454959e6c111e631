// Stands in for NavigatorProvider's private static map annotationNames (K1.H_2.b: the cache of
// @Navigator.Name values), which NavigatorProvider.getNameForNavigator, inlined by R8 into
// app/split/DashboardUiKt.kt (getNavigatorName), reads and writes. b is the real map, reached
// reflectively. K1.H_2 itself is androidx.navigation.NavigatorProvider.
package K1

import androidx.navigation.NavigatorProvider

object H_2 {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val b: MutableMap<Class<*>, String?> =
        NavigatorProvider::class.java.getDeclaredField("annotationNames").let {
            it.isAccessible = true
            it.get(null) as MutableMap<Class<*>, String?>
        }
}
