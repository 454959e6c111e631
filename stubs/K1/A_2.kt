// Stands in for the private members of androidx.navigation.NavController (K1.A_2 is
// NavHostController) that R8 had opened up and that library code it merged into the app's files
// uses as written: NavHost/setGraph/handleDeepLink inlined into app/split/DashboardUiKt.kt and the
// executeRestoreState lambda merged into app/ui/DrawLambda.kt. Each one, under the real member's
// name, reaches that real member reflectively (Kotlin picks these extensions because the members
// themselves are private).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package K1

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState
import java.lang.reflect.Field
import java.lang.reflect.Method

private fun field(name: String): Field =
    NavController::class.java.getDeclaredField(name).apply { isAccessible = true }

/**
 * Exceptions thrown by the NavController member come back wrapped in InvocationTargetException,
 * unlike a direct call to that member, which throws them unwrapped. A caller catching a specific
 * exception type from navigate, restoreStateInternal or the others therefore will not see it.
 */
private fun method(name: String, vararg types: Class<*>): Method =
    NavController::class.java.getDeclaredMethod(name, *types).apply { isAccessible = true }

@Suppress("UNCHECKED_CAST")
private fun <T> NavController.read(name: String): T = field(name).get(this) as T

private fun NavController.write(name: String, value: Any?) = field(name).set(this, value)

var NavController._graph: NavGraph?
    get() = read("_graph")
    set(value) = write("_graph", value)

var NavController.viewModel: NavControllerViewModel?
    get() = read("viewModel")
    set(value) = write("viewModel", value)

val NavController.backQueue: ArrayDeque<NavBackStackEntry>
    get() = read("backQueue")

val NavController.navigatorState: MutableMap<Navigator<out NavDestination>, NavigatorState>
    get() = read("navigatorState")

val NavController.backStackMap: MutableMap<Int, String?>
    get() = read("backStackMap")

var NavController.navigatorStateToRestore: Bundle?
    get() = read("navigatorStateToRestore")
    set(value) = write("navigatorStateToRestore", value)

var NavController.backStackToRestore: Array<Parcelable>?
    get() = read("backStackToRestore")
    set(value) = write("backStackToRestore", value)

val NavController.activity: Activity?
    get() = read("activity")

var NavController.deepLinkHandled: Boolean
    get() = read("deepLinkHandled")
    set(value) = write("deepLinkHandled", value)

fun NavController.restoreStateInternal(
    id: Int,
    args: Bundle?,
    navOptions: NavOptions?,
    navigatorExtras: Navigator.Extras?
): Boolean = method(
    "restoreStateInternal", Int::class.javaPrimitiveType!!, Bundle::class.java, NavOptions::class.java,
    Navigator.Extras::class.java
).invoke(this, id, args, navOptions, navigatorExtras) as Boolean

fun NavController.popBackStackInternal(destinationId: Int, inclusive: Boolean, saveState: Boolean): Boolean =
    method(
        "popBackStackInternal", Int::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!,
        Boolean::class.javaPrimitiveType!!
    ).invoke(this, destinationId, inclusive, saveState) as Boolean

fun NavController.linkChildToParent(child: NavBackStackEntry, parent: NavBackStackEntry) {
    method("linkChildToParent", NavBackStackEntry::class.java, NavBackStackEntry::class.java)
        .invoke(this, child, parent)
}

fun NavController.getTopGraph(backStack: ArrayDeque<NavBackStackEntry>): NavGraph =
    method("getTopGraph", ArrayDeque::class.java).invoke(this, backStack) as NavGraph

fun NavController.navigate(
    node: NavDestination,
    args: Bundle?,
    navOptions: NavOptions?,
    navigatorExtras: Navigator.Extras?
) {
    method(
        "navigate", NavDestination::class.java, Bundle::class.java, NavOptions::class.java,
        Navigator.Extras::class.java
    ).invoke(this, node, args, navOptions, navigatorExtras)
}

fun NavController.dispatchOnDestinationChanged(): Boolean =
    method("dispatchOnDestinationChanged").invoke(this) as Boolean

fun NavController.addEntryToBackStack(
    node: NavDestination,
    finalArgs: Bundle?,
    backStackEntry: NavBackStackEntry,
    restoredEntries: List<NavBackStackEntry>
) {
    method(
        "addEntryToBackStack", NavDestination::class.java, Bundle::class.java, NavBackStackEntry::class.java,
        List::class.java
    ).invoke(this, node, finalArgs, backStackEntry, restoredEntries)
}

fun NavController.updateOnBackPressedCallbackEnabled() {
    method("updateOnBackPressedCallbackEnabled").invoke(this)
}
