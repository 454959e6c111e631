// Stands in for navigation-compose's NavHostKt$NavHost$32 (the AnimatedContent content lambda; R8
// added a last argument, always 0), a package-private synthetic class that the NavHost code R8
// inlined into app/split/DashboardUiKt.kt creates as L1.A_2; this builds the real one reflectively.
@file:JvmName("A_2")

package L1

fun A_2(saveableStateHolder: Any?, inPredictiveBack: Any?, visibleEntries: Any?, kind: Int): Any {
    val constructor = Class.forName("androidx.navigation.compose.NavHostKt\$NavHost\$32").declaredConstructors.single()
    constructor.isAccessible = true
    return constructor.newInstance(saveableStateHolder, inPredictiveBack, visibleEntries)
}
