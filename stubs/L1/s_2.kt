// Stands in for NavHostKt$NavHost$10, the restart lambda of navigation-compose's
// NavHost(navController, startDestination, modifier, contentAlignment, route, enterTransition,
// exitTransition, popEnterTransition, popExitTransition, sizeTransform, builder) (R8 dropped its
// constant $default, passed on as 0). It is a package-private synthetic class, so this builds the
// real one reflectively. Used by app/split/DashboardUiKt.kt (navHostWithRoute).
@file:JvmName("s_2")

package L1

import androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST")
fun s_2(
    navController: Any?,
    startDestination: Any?,
    modifier: Any?,
    contentAlignment: Any?,
    route: Any?,
    enterTransition: Any?,
    exitTransition: Any?,
    popEnterTransition: Any?,
    popExitTransition: Any?,
    sizeTransform: Any?,
    builder: Any?,
    changed: Int,
    changed1: Int
): (Composer, Int) -> Unit {
    val constructor = Class.forName("androidx.navigation.compose.NavHostKt\$NavHost\$10").declaredConstructors.single()
    constructor.isAccessible = true
    return constructor.newInstance(
        navController, startDestination, modifier, contentAlignment, route, enterTransition, exitTransition,
        popEnterTransition, popExitTransition, sizeTransform, builder, changed, changed1, 0
    ) as (Composer, Int) -> Unit
}
