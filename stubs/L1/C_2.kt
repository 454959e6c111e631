// Stands in for the restart lambdas of navigation-compose's
// NavHost(navController, graph, modifier, contentAlignment, enterTransition, exitTransition,
// popEnterTransition, popExitTransition, sizeTransform) that R8 merged into one class L1.C_2 (the
// last argument picks one: 0 = NavHostKt$NavHost$34, 1 = NavHostKt$NavHost$composeNavigator$1,
// 2 = NavHostKt$NavHost$dialogNavigator$1; R8 dropped their constant $default, passed on as 0).
// They are package-private synthetic classes, so this builds the real one reflectively. Used by the
// NavHost code R8 inlined into app/split/DashboardUiKt.kt (navHostWithGraph).
@file:JvmName("C_2")

package L1

import androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST")
fun C_2(
    navController: Any?,
    graph: Any?,
    modifier: Any?,
    contentAlignment: Any?,
    enterTransition: Any?,
    exitTransition: Any?,
    popEnterTransition: Any?,
    popExitTransition: Any?,
    sizeTransform: Any?,
    changed: Int,
    kind: Int
): (Composer, Int) -> Unit {
    val name = when (kind) {
        1 -> "NavHost\$composeNavigator\$1"
        2 -> "NavHost\$dialogNavigator\$1"
        else -> "NavHost\$34"
    }
    val constructor = Class.forName("androidx.navigation.compose.NavHostKt\$$name").declaredConstructors.single()
    constructor.isAccessible = true
    return constructor.newInstance(
        navController, graph, modifier, contentAlignment, enterTransition, exitTransition, popEnterTransition,
        popExitTransition, sizeTransform, changed, 0
    ) as (Composer, Int) -> Unit
}
