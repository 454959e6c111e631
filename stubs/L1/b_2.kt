// Stands in for navigation-compose's ComposableSingletons$ComposeNavigatorKt$lambda-1$1 (the empty
// content lambda kept in ComposableSingletons$ComposeNavigatorKt.lambda-1), a synthetic
// package-private class whose name Java can't spell. f is its INSTANCE; like the original it draws
// nothing. Used by app/navigation/HomeNavKeys.java.
package L1

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

class b_2 private constructor() : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
    }

    companion object {
        @JvmField
        val f = b_2()
    }
}
