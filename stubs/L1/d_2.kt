// Stands in for navigation-compose's ComposableSingletons$DialogNavigatorKt$lambda-1$1 (the empty
// content lambda kept in ComposableSingletons$DialogNavigatorKt.lambda-1), a synthetic
// package-private class whose name Java can't spell. f is its INSTANCE; like the original it draws
// nothing. Used by app/navigation/DialogNavKeys.java.
package L1

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class d_2 private constructor() : (NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(entry: NavBackStackEntry, composer: Composer, changed: Int) {
    }

    companion object {
        @JvmField
        val f = d_2()
    }
}
