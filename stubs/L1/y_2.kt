// Stands in for navigation-compose's NavHostKt$NavHost$30$1 (the AnimatedContent transitionSpec), a
// package-private synthetic class that the NavHost code R8 inlined into app/split/DashboardUiKt.kt
// creates as L1.y_2; this builds the real one reflectively.
@file:JvmName("y_2")

package L1

fun y_2(zIndices: Any?, composeNavigator: Any?, finalEnter: Any?, finalExit: Any?, finalSizeTransform: Any?, visibleEntries: Any?, inPredictiveBack: Any?): Any {
    val constructor = Class.forName("androidx.navigation.compose.NavHostKt\$NavHost\$30\$1").declaredConstructors.single()
    constructor.isAccessible = true
    return constructor.newInstance(zIndices, composeNavigator, finalEnter, finalExit, finalSizeTransform, visibleEntries, inPredictiveBack)
}
