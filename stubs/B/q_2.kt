// Stands in for three library lambdas that R8 merged into the lambda group B.q_2 (the kind picks one), used by
// the navigation code R8 inlined into app/split/DashboardUiKt.kt: 19 = navigation-runtime's
// NavController$handleDeepLink$2(node, navController) (the deep link's NavOptions builder), 20 =
// navigation-compose's NavHostKt$NavHost$26$1(navController, lifecycleOwner) (the DisposableEffect that hands the
// host's lifecycle owner to the controller), 21 = NavHostKt$NavHost$27$1(visibleEntries, composeNavigator) (the
// DisposableEffect that completes the entries' transitions on dispose). They are package-private synthetic
// classes, so this builds the real one reflectively.
@file:JvmName("q_2")

package B

private val classes = mapOf(
    19 to "androidx.navigation.NavController\$handleDeepLink\$2",
    20 to "androidx.navigation.compose.NavHostKt\$NavHost\$26\$1",
    21 to "androidx.navigation.compose.NavHostKt\$NavHost\$27\$1",
)

@Suppress("UNCHECKED_CAST")
fun <T> q_2(first: Any?, kind: Int, second: Any?): T {
    val name = classes[kind] ?: throw IllegalArgumentException("B.q_2 kind $kind")
    val constructor = Class.forName(name).declaredConstructors.single()
    constructor.isAccessible = true
    return constructor.newInstance(first, second) as T
}
