// Stands in for navigation-compose's NavHostKt$NavHost$finalSizeTransform$1$1 (the remembered
// sizeTransform; R8 added a first argument, always 0), a package-private synthetic class that the
// NavHost code R8 inlined into app/split/DashboardUiKt.kt creates as L1.E_2; this builds the real
// one reflectively.
@file:JvmName("E_2")

package L1

fun E_2(kind: Int, sizeTransform: Any?): Any {
    val constructor = Class.forName("androidx.navigation.compose.NavHostKt\$NavHost\$finalSizeTransform\$1\$1").declaredConstructors.single()
    constructor.isAccessible = true
    return constructor.newInstance(sizeTransform)
}
