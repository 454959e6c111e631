// Stands in for navigation-compose's NavHostKt$NavHost$29$1 (the LaunchedEffect that animates the
// transition to the current entry), a package-private synthetic class that the NavHost code R8
// inlined into app/split/DashboardUiKt.kt creates as L1.x_2; this builds the real one reflectively.
@file:JvmName("x_2")

package L1

fun x_2(transitionState: Any?, currentEntry: Any?, transition: Any?, continuation: Any?): Any {
    val constructor = Class.forName("androidx.navigation.compose.NavHostKt\$NavHost\$29\$1").declaredConstructors.single()
    constructor.isAccessible = true
    return constructor.newInstance(transitionState, currentEntry, transition, continuation)
}
