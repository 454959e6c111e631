// Stands in for androidx.navigation.NavController.NavControllerNavigatorState (K1.k_2), a
// package-private inner class of NavController that the NavHost/setGraph code R8 inlined into
// app/split/DashboardUiKt.kt creates and calls: its constructor (written with Kotlin's inner-class
// form, navController.NavControllerNavigatorState(navigator)) and addInternal, each reaching the
// real one reflectively. Its isNavigating is NavigatorState's public property.
package K1

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState

private val navigatorStateClass: Class<*> =
    Class.forName("androidx.navigation.NavController\$NavControllerNavigatorState")

fun NavController.NavControllerNavigatorState(navigator: Navigator<out NavDestination>): NavigatorState {
    val constructor = navigatorStateClass.getDeclaredConstructor(NavController::class.java, Navigator::class.java)
    constructor.isAccessible = true
    return constructor.newInstance(this, navigator) as NavigatorState
}

fun NavigatorState.addInternal(backStackEntry: NavBackStackEntry) {
    val method = navigatorStateClass.getDeclaredMethod("addInternal", NavBackStackEntry::class.java)
    method.isAccessible = true
    method.invoke(this, backStackEntry)
}
