// Stands in for NavController$clearBackStackInternal$restored$1 (K1.b_2.i: the
// navOptions { restoreState = true } builder lambda of NavController.clearBackStackInternal), a
// package-private synthetic class used by the setGraph code R8 inlined into
// app/split/DashboardUiKt.kt. i is the real INSTANCE, reached reflectively.
package K1

import androidx.navigation.NavOptionsBuilder

object b_2 {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val i: (NavOptionsBuilder) -> Unit =
        Class.forName("androidx.navigation.NavController\$clearBackStackInternal\$restored\$1")
            .getDeclaredField("INSTANCE").let {
                it.isAccessible = true
                it.get(null) as (NavOptionsBuilder) -> Unit
            }
}
