// Stands in for three singleton lambdas of navigation-compose's NavHost that R8 merged into one
// class L1.z_2: g = NavHostKt$NavHost$31.INSTANCE (the AnimatedContent contentKey, the entry's id),
// h = NavHostKt$NavHost$7.INSTANCE and i = NavHostKt$NavHost$8.INSTANCE (the default enter and exit
// transitions of NavHost(navController, startDestination, ..., builder)). They are package-private
// synthetic classes used by the NavHost code R8 inlined into app/split/DashboardUiKt.kt; each field
// holds the real INSTANCE, reached reflectively.
package L1

object z_2 {
    private fun instance(name: String): Function1<*, *> =
        Class.forName("androidx.navigation.compose.NavHostKt\$NavHost\$$name").getDeclaredField("INSTANCE").let {
            it.isAccessible = true
            it.get(null) as Function1<*, *>
        }

    @JvmField
    val g: Function1<*, *> = instance("31")

    @JvmField
    val h: Function1<*, *> = instance("7")

    @JvmField
    val i: Function1<*, *> = instance("8")
}
