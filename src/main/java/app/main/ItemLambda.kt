package app.main

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

/**
 * The main screen's navigation options (kind 1, DispatchTask 5): going to a main item pops back to
 * the graph's start destination (saving its state), keeps one copy of the item on top and restores
 * the item's saved state.
 */
class ItemLambda(private val navController: NavHostController, private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(navController.graph.findStartDestination().id) { saveState = true }
        builder.launchSingleTop = true
        builder.restoreState = true
    }
}
