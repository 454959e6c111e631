// Stands in for navigation-compose's NavHostKt$NavHost$25$1 (the PredictiveBackHandler block), a
// package-private synthetic class that the NavHost code R8 inlined into app/split/DashboardUiKt.kt
// creates as L1.t_2; this builds the real one reflectively.
@file:JvmName("t_2")

package L1

fun t_2(composeNavigator: Any?, visibleEntries: Any?, progress: Any?, inPredictiveBack: Any?, continuation: Any?): Any {
    val constructor = Class.forName("androidx.navigation.compose.NavHostKt\$NavHost\$25\$1").declaredConstructors.single()
    constructor.isAccessible = true
    return constructor.newInstance(composeNavigator, visibleEntries, progress, inPredictiveBack, continuation)
}
