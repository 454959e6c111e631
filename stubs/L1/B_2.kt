// Stands in for navigation-compose's NavHostKt$NavHost$33$1 (the LaunchedEffect that completes the
// transition), a package-private synthetic class that the NavHost code R8 inlined into
// app/split/DashboardUiKt.kt creates as L1.B_2; this builds the real one reflectively.
@file:JvmName("B_2")

package L1

fun B_2(transition: Any?, navController: Any?, zIndices: Any?, visibleEntries: Any?, composeNavigator: Any?, continuation: Any?): Any {
    val constructor = Class.forName("androidx.navigation.compose.NavHostKt\$NavHost\$33\$1").declaredConstructors.single()
    constructor.isAccessible = true
    return constructor.newInstance(transition, navController, zIndices, visibleEntries, composeNavigator, continuation)
}
