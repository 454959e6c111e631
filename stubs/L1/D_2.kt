// Stands in for navigation-compose's NavHostKt$NavHost$finalEnter$1$1 and
// NavHostKt$NavHost$finalExit$1$1 (the remembered enter and exit transitions), which R8 merged into
// one class L1.D_2 (last argument 0 = finalEnter, 1 = finalExit). They are package-private
// synthetic classes that the NavHost code R8 inlined into app/split/DashboardUiKt.kt creates; this
// builds the real one reflectively.
@file:JvmName("D_2")

package L1

fun D_2(composeNavigator: Any?, popTransition: Any?, transition: Any?, inPredictiveBack: Any?, kind: Int): Any {
    val name = if (kind == 1) "finalExit" else "finalEnter"
    val constructor = Class.forName("androidx.navigation.compose.NavHostKt\$NavHost\$$name\$1\$1").declaredConstructors.single()
    constructor.isAccessible = true
    return constructor.newInstance(composeNavigator, popTransition, transition, inPredictiveBack)
}
