package app.ui.actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import app.rules.RuleTrigger
import app.settings.AssistantViewModel
import app.ui.SplitEntryPoint
import app.ui2.TripsViewModel
import com.solmeto.app.R
import com.solmeto.app.data.local.entity.TripEntity

// The small pieces ScreenLambda's cards and lists are built from (their callers' names).

/** A charge/trip list's expand click and the auto-start dialog's button (viewModel or context, kind, item) = [DispatchTask]. */
typealias ItemClick = DispatchTask

/** A dropdown item's text (the operator picker, kind 4) = [TextLabel]'s text label. */
typealias OptionLabel = TextLabel

/** The comparison operators a parameter trigger offers (ScreenLambda kind 0). */
object DropdownOptions {
    @JvmField
    val items: List<String> = operators
}

/**
 * An operator picked for [trigger] (kind 0): the menu ([expanded]) closes and [onSelected] gets the trigger with
 * the new operator; a label of the form "title operator value" (KeyActionHandler kind 3) follows it.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class OptionSelect(
    private val onSelected: Function1<*, *>,
    private val trigger: RuleTrigger,
    private val operator: String,
    private val expanded: MutableState<Any?>,
    kind: Int,
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        val suffix = " " + trigger.operator + " " + trigger.value
        val label = if (trigger.label.endsWith(suffix)) trigger.label.removeSuffix(suffix) + " " + operator + " " + trigger.value else trigger.label
        (onSelected as (RuleTrigger) -> Any?).invoke(trigger.copy(operator = operator, label = label))
    }
}

/** The configured LLM connections (kind 7, SettingsScreens' ProviderSummary): (id, label) pairs. */
typealias ModelCatalog = List<Pair<String, String>>

/** The connection card's picks (kind 25 the primary connection, 26 the fallback), stored as the settings do. */
class ConnectionSelect(private val viewModel: AssistantViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val id = value as String
        if (kind == 25) {
            viewModel.updateSetting("agent_primary_conn", id) { s, _ -> s.copy(primaryConn = id) }
        } else {
            viewModel.updateSetting("agent_fallback_conn", id) { s, _ -> s.copy(fallbackConn = id) }
        }
    }
}

/**
 * The steering-wheel knob card's switch (kind 8: the "cluster_projection" preferences, the settings' entry point, the
 * switch's state, kind 1): the knob's play/pause flag "knob_play_pause" (KeyActionHandler kind 1 and the key service
 * read it from these preferences) follows the switch.
 */
@Suppress("UNUSED_PARAMETER")
class PreferenceToggle(
    private val prefs: SharedPreferences,
    private val entryPoint: SplitEntryPoint,
    private val state: MutableState<Any?>,
    kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val checked = value as Boolean
        state.value = checked
        prefs.edit().putBoolean("knob_play_pause", checked).apply()
    }
}

/** Opens [intent] (kind 9: the system language settings) through a chooser titled [label]. */
@Suppress("UNUSED_PARAMETER")
class IntentLaunch(private val context: Context, private val intent: Intent, private val label: String, kind: Int) : () -> Unit {
    override fun invoke() {
        try {
            context.startActivity(Intent.createChooser(intent, label).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // Nothing answers the intent on this unit (the card is shown only when something does).
        }
    }
}

/** A trip row's actions (kind 14): 0 opens the trip, 1 edits it. */
class TripAction(private val viewModel: TripsViewModel, private val trip: TripEntity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) viewModel.selectTrip(trip) else viewModel.editTrip(trip)
    }
}

/** The auto-start dialog's button label (kind 6); the tree names no text for it (res/values/actions1.xml). */
object ComposableParts {
    @JvmField
    val buttonLabel = StringLabel(R.string.autostart_open_settings)
}

/**
 * The charging summary card (kind 5): since [lastTimestamp] (0 = no charge yet), [totalKwh] charged in [sessions]
 * sessions over [durationMs]; [usedKwh] of it used, split into two shares; and what it cost.
 */
data class ChargePeriodSummary(
    val lastTimestamp: Long,
    val totalKwh: Double,
    val sessions: Int,
    val durationMs: Long,
    val usedKwh: Double,
    val firstShareKwh: Double,
    val secondShareKwh: Double,
    val cost: Double,
)
