@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
package app.split

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.composable
import app.settings.CommandUtil
import K1._graph
import app.chat.ChatScreen
import app.ui.actions.RulesScreen
import app.data.repository.SettingsRepository
import app.settings.AppHelpers
import app.settings.AssistantViewModel
import app.settings.Available
import app.settings.DownloadError
import app.settings.Downloading
import app.settings.HudEvent
import app.health.BatteryHealthScreen
import app.settings.MainScreen
import app.settings.SettingsRoute
import app.speed.SpeedIconHolder
import app.ui2.TripsScreen
import app.ui.summary.ChargeScreenKt
import app.update.UpdateChecker
import app.update.fetchUpdate
import com.solmeto.app.ui.theme.AppColors
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The app's own pieces of the main screen (appRoot in DashboardUiKt.kt) that R8 had merged into lambda groups
// and helper classes (J2.t_2, T2.*, N2.*, R2.r_2, O2.f, W2.v_2.v, W2.j.e, W2.k_2).

/** What the navigation app shows on its guidance panel, as parseNavigationInfo reads it (each field can be null). */
data class NavigationPanel(
    val speedLimit: String?,
    val exitNumber: String?,
    val maneuverDistance: String?,
    val etaDistance: String?,
    val etaTime: String?,
    val etaArrival: String?,
    val statusText: String?,
)

/** The permission prompts appRoot can show (only the autostart one is used). */
enum class PromptKind { AUTO }

/** The routes of the main screen's navigation host. */
object AppRoutes {
    const val MAIN = "main"
    const val JOURNAL = "journal"
    const val PLACES = "places"
    const val CHAT = "chat"
    const val CHARGING = "charging"
    const val HEALTH = "health"
    const val TRIPS = "trips"
    const val RULES = "rules"
    const val SETTINGS = "settings"
}

/** rememberNavController's controller: a NavHostController with the Compose and dialog navigators. */
fun createNavController(context: Context): NavHostController =
    NavHostController(context).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        navigatorProvider.addNavigator(DialogNavigator())
    }

/** The restore half of the controller's saver: a new controller with the saved back stack. */
fun navControllerRestorer(context: Context): (Any) -> Any? =
    { saved -> createNavController(context).apply { restoreState(saved as Bundle) } }

/** The start destination: read once the settings are loaded (the main screen; no other start screen is in the sources). */
fun startRouteEffect(settings: SettingsRepository, pendingUrl: MutableState<Any?>): suspend CoroutineScope.() -> Unit = {
    settings.load()
    pendingUrl.value = AppRoutes.MAIN
}

/**
 * Once per installed version (update_prefs/autostart_prompt_version), after the start destination is known,
 * asks the user to allow the app's autostart.
 */
fun autostartPromptEffect(
    context: Context,
    versionName: String,
    pendingUrl: MutableState<Any?>,
    showAutoDialog: MutableState<Any?>,
): suspend CoroutineScope.() -> Unit = {
    if (pendingUrl.value != null) {
        val prefs = context.getSharedPreferences("update_prefs", 0)
        if (prefs.getString("autostart_prompt_version", null) != versionName) {
            prefs.edit().putString("autostart_prompt_version", versionName).apply()
            showAutoDialog.value = true
        }
    }
}

/**
 * The automatic update check: [checkResult] gets what the server offers (null: nothing newer, the check off or
 * failed), [dialogState] the dialog's Available state when there is an update.
 */
fun updateCheckEffect(
    context: Context,
    checker: UpdateChecker,
    checkResult: MutableState<Any?>,
    dialogState: MutableState<Any?>,
): suspend CoroutineScope.() -> Unit = {
    val info = withContext(Dispatchers.IO) { runCatching { checker.fetchUpdate(context, false) }.getOrNull() }
    checkResult.value = info
    if (info != null) dialogState.value = Available(info.version, info.releaseNotes)
}

/** Closes the update dialog: stops a running download and forgets the offer. */
fun dismissUpdate(download: MutableState<Any?>, dialogState: MutableState<Any?>, checkResult: MutableState<Any?>): () -> Unit = {
    (download.value as? kotlinx.coroutines.Job)?.cancel()
    download.value = null
    dialogState.value = null
    checkResult.value = null
}

/** Closes the what's-new dialog and remembers that this version's notes were seen. */
fun dismissWhatsNew(context: Context, versionName: String, showWhatsNew: MutableState<Any?>): () -> Unit = {
    context.getSharedPreferences("update_prefs", 0).edit().putString("last_seen_version", versionName).apply()
    showWhatsNew.value = false
}

/** The autostart prompt's confirm: opens the system's autostart screen and closes the prompt. */
fun confirmAutostart(context: Context, showAutoDialog: MutableState<Any?>): () -> Unit = {
    AppHelpers.openAutoStartSettings(context)
    showAutoDialog.value = false
}

private fun invokeComposable(body: @Composable () -> Unit, composer: Composer, changed: Int) =
    (body as (Composer, Int) -> Unit)(composer, changed)

/** The update dialog for [state] (Available, Downloading or DownloadError); [onConfirm] starts the download. */
fun updateDialog(versionName: String, state: HudEvent, onConfirm: () -> Unit, onDismiss: () -> Unit, composer: Composer, changed: Int) =
    invokeComposable({ UpdateDialog(versionName, state, onConfirm, onDismiss) }, composer, changed)

@Composable
private fun UpdateDialog(versionName: String, state: HudEvent, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = AppColors.Surface,
        title = {
            val title = when (state) {
                is Available -> stringResource(2131559513, state.version)
                is Downloading -> stringResource(2131559523, state.version)
                else -> versionName
            }
            Text(title, color = AppColors.TextPrimary)
        },
        text = {
            when (state) {
                is Available -> if (state.notes.isNotBlank()) Column {
                    Text(stringResource(2131559528), color = AppColors.TextSecondary)
                    Text(state.notes, color = AppColors.TextPrimary)
                }
                is Downloading -> Text(state.progress, color = AppColors.Accent)
                is DownloadError -> Text(stringResource(2131559524, state.message), color = AppColors.Warning)
                else -> {}
            }
        },
        confirmButton = {
            if (state is Available || state is DownloadError) {
                TextButton(onClick = onConfirm) { Text(stringResource(android.R.string.ok), color = AppColors.Accent) }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel), color = AppColors.TextSecondary) }
        },
    )
}

/** The permission prompt of [kind]: the autostart hint (text 2131559148) with confirm and dismiss. */
fun promptDialog(kind: PromptKind, onDismiss: () -> Unit, onConfirm: () -> Unit, composer: Composer, changed: Int, defaults: Int) =
    invokeComposable({
        AlertDialog(
            onDismissRequest = onDismiss,
            containerColor = AppColors.Surface,
            text = { Text(stringResource(2131559148), color = AppColors.TextPrimary) },
            confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(android.R.string.ok), color = AppColors.Accent) } },
            dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel), color = AppColors.TextSecondary) } },
        )
    }, composer, changed)

/** The what's-new dialog's card: the version's heading and a close button. */
fun whatsNewContent(onDismiss: () -> Unit, versionName: String, context: Context): @Composable () -> Unit = {
    Card(shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = AppColors.Surface)) {
        Column(Modifier.padding(20.dp)) {
            Text(stringResource(2131559528), color = AppColors.TextSecondary)
            Text(versionName, color = AppColors.TextPrimary)
            Spacer(Modifier.height(12.dp))
            TextButton(onClick = onDismiss) { Text(context.getString(android.R.string.ok), color = AppColors.Accent) }
        }
    }
}

/**
 * The battery details dialog's body (the dialog fills the screen): a tap beside the card ([outsideTaps]) closes
 * it, taps on the card ([cardTaps]) don't; the card holds the charge, voltage, health and balance rows and the
 * reading's time.
 */
fun batteryDetailsContent(
    outsideTaps: MutableInteractionSource, onDismiss: () -> Unit, timestamp: Long, cardTaps: MutableInteractionSource,
    level: Int?, temperature: Int?, extraReading: Double?, maxReading: Double?, spread: Double?, minReading: Double?,
    health: Float?, firstMetric: Float?, secondMetric: Float?, firstCount: Int?, secondCount: Int?,
): @Composable () -> Unit = {
    Box(Modifier.fillMaxSize().clickable(outsideTaps, null, onClick = onDismiss), contentAlignment = Alignment.Center) {
        Card(
            modifier = Modifier.fillMaxWidth(0.9f).clickable(cardTaps, null) {},
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = AppColors.Surface),
        ) {
            Column(Modifier.padding(16.dp)) {
                chargeStatsRow(level, temperature, extraReading, currentComposer, 0)
                Spacer(Modifier.height(8.dp))
                voltageStatsRow(minReading, maxReading, spread, level, currentComposer, 0)
                Spacer(Modifier.height(8.dp))
                healthStatsRow(health, firstMetric, secondMetric, currentComposer, 0)
                Spacer(Modifier.height(8.dp))
                percentStatsRow(firstCount, secondCount, currentComposer, 0)
                if (timestamp > 0L) {
                    Spacer(Modifier.height(8.dp))
                    smallLabel(DateFormat.getDateTimeInstance().format(Date(timestamp)), currentComposer, 0)
                }
                TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok), color = AppColors.Accent) }
            }
        }
    }
}

/**
 * The bottom bar: one item per top-level destination of the host's graph, the current one selected; hidden on the
 * welcome screen and before the host has its graph.
 */
fun bottomBarContent(current: NavDestination?, navController: NavHostController, isWelcome: Boolean): @Composable () -> Unit = {
    val graph = navController._graph
    if (!isWelcome && graph != null) {
        NavigationBar(containerColor = AppColors.Surface) {
            for (destination in graph) {
                val route = destination.route ?: continue
                NavigationBarItem(
                    selected = current?.hierarchy?.any { it.route == route } == true,
                    onClick = {
                        navController.navigate(route) {
                            popUpTo(graph.findStartDestination().id) { saveState = true }
                            launchSingleTop = true
                            restoreState = true
                        }
                    },
                    icon = {},
                    label = { Text(destination.label?.toString() ?: route) },
                )
            }
        }
    }
}

/**
 * The scaffold's body: the navigation host from the start destination, inside the scaffold's padding. A plain
 * (PaddingValues, Composer, changed) function, as the scaffold's content lambda takes it (appRoot wraps it in a
 * ComposableLambda).
 */
fun navHostContent(navController: NavHostController, pendingUrl: MutableState<Any?>): (PaddingValues, Composer, Int) -> Unit =
    { padding, composer, _ ->
        // Kept across recompositions: a new builder would make the host build its graph again.
        var routes = composer.rememberedValue()
        if (routes === Composer.Empty) {
            routes = { builder: NavGraphBuilder ->
                builder.composable(AppRoutes.MAIN) {
                    val vm: AssistantViewModel = hiltViewModel()
                    MainScreen(vm, { navController.navigate(AppRoutes.SETTINGS) }, {}, currentComposer, 0)
                }
                builder.composable(AppRoutes.JOURNAL) { ChatScreen(onBack = { navController.popBackStack() }) }
                builder.composable(AppRoutes.PLACES) { Column { CommandUtil.PlacesSection(hiltViewModel()) } }
                builder.composable(AppRoutes.CHAT) { SpeedIconHolder.ChatPanel({ navController.popBackStack() }, hiltViewModel()) }
                builder.composable(AppRoutes.CHARGING) { ChargeScreenKt.ChargingScreen({ navController.popBackStack() }, hiltViewModel()) }
                builder.composable(AppRoutes.HEALTH) { BatteryHealthScreen({ navController.popBackStack() }, hiltViewModel()) }
                builder.composable(AppRoutes.TRIPS) { TripsScreen({ navController.popBackStack() }, hiltViewModel()) }
                builder.composable(AppRoutes.RULES) { RulesScreen(hiltViewModel()) }
                builder.composable(AppRoutes.SETTINGS) { SettingsRoute(navController.getBackStackEntry(AppRoutes.MAIN)) }
            }
            composer.updateRememberedValue(routes)
        }
        navHostWithRoute(
            navController, pendingUrl.value as String, Modifier.padding(padding), null, null, null, null, null, null, null,
            routes as kotlin.jvm.functions.Function1<NavGraphBuilder, Unit>, composer, 0, 0
        )
    }
