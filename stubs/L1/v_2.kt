// Stands in for navigation-compose's NavHostKt$NavHost$28$1 (the LaunchedEffect that seeks the
// transition while a predictive back is in progress), a package-private synthetic class that the
// NavHost code R8 inlined into app/split/DashboardUiKt.kt creates as L1.v_2; this builds the real
// one reflectively.
@file:JvmName("v_2")

package L1

fun v_2(transitionState: Any?, visibleEntries: Any?, progress: Any?, continuation: Any?): Any {
    val constructor = Class.forName("androidx.navigation.compose.NavHostKt\$NavHost\$28\$1").declaredConstructors.single()
    constructor.isAccessible = true
    return constructor.newInstance(transitionState, visibleEntries, progress, continuation)
}
