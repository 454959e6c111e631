// Stands in for navigation-compose's NavHostControllerKt$NavControllerSaver$1 (L1.r_2.f: the save
// half of NavControllerSaver, { it.saveState() }), a package-private synthetic class used by the
// rememberNavController code R8 inlined into app/split/DashboardUiKt.kt (appRoot). f is the real
// INSTANCE, reached reflectively.
package L1

object r_2 {
    @JvmField
    val f: Any = Class.forName("androidx.navigation.compose.NavHostControllerKt\$NavControllerSaver\$1")
        .getDeclaredField("INSTANCE").let {
            it.isAccessible = true
            it.get(null)
        }
}
