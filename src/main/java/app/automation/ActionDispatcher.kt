/*
 * Runs one of many unrelated small callbacks through a single Function1, chosen by the integer
 * mode fixed at construction. Modes cover null checks, process launch, logging, string formatting,
 * field extraction, appending triggers to EditingRule copies, Compose and navigation scope tweaks,
 * and posting to the main thread. The mode is the only state, so one instance can be shared
 * freely. A caller must pass the argument type its mode casts to, or the cast throws
 * ClassCastException.
 */
package app.automation

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import app.settings.NoOpDisposable
// SettingsScreens is a Kotlin file facade (app/settings/SettingsScreens.kt), which Kotlin cannot name.
import app.settings.formatMinutes
import app.split.LauncherAppEntry
import app.split.SplitAction
import app.ui.actions.EditingRule
import app.ui.actions.VehicleControlConfig
import app.network.ScheduleTime.Companion as sampleIntervals
import app.ui.search.ValueHolder
import kotlin.collections.emptySet
import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.data.local.entity.RuleLogEntity
import app.guidance.GuidanceParser as AccessibilityEvent
import androidx.navigation.NavOptionsBuilder
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.guidance.Guidance as NavNodeSnapshot
import kotlin.text.isBlank
import app.rules.RuleTrigger as ActionEvent
import app.rules.ActionItem
import java.util.concurrent.CancellationException
import androidx.compose.runtime.DisposableEffectScope
import org.json.JSONArray
import org.json.JSONObject

// Each mode selects one of the lambda bodies below.
class ActionDispatcher(@JvmField val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Any mode above 28 lands in the last branch, which casts its argument to
        // DisposableEffectScope and returns a new NoOpDisposable.
        return when (mode) {
            0 -> {
                p1 == null
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val cmd = p1 as Array<String>
                // Returns the started Process to the caller; the array is the command followed by
                // its arguments.
                Runtime.getRuntime().exec(cmd)
            }
            2 -> {
                // Yields the event itself when it is a NavNodeSnapshot and null for any other
                // subtype, so callers can filter with mapNotNull.
                when (val event = p1 as AccessibilityEvent) {
                    is NavNodeSnapshot ->
                        {
                            event
                        }
                    else -> null
                }
            }
            3 -> {
                val info = p1 as String
                Log.i("NavA11yFeed", info)
                return Unit
            }
            4 -> {
                // A null value prints as unset, so Pair("a", null) gives "prop[a]=unset".
                val (key, value) = p1 as Pair<*, *>
                val name = key as String
                val formatted = value as String?
                "prop[$name]=${formatted ?: "unset"}"
            }
            5 -> {
                (p1 as Int).let { it == 3 }
            }
            6 -> {
                (p1 as Int).let { it == 3 }
            }
            7 -> {
                val action = p1 as SplitAction
                // The cast still runs, so a wrong argument type throws even though nothing is
                // returned.
                Unit
            }
            8 -> {
                val dialog = p1 as String
                Unit
            }
            9 -> {
                val entry = p1 as LauncherAppEntry
                entry.pkg
            }
            10 -> {
                // A null error means the operation succeeded, and nothing is logged.
                val error = p1 as Throwable?
                error?.let {
                    // Cancellation is expected when a job is stopped, so only real failures reach
                    // the warning log.
                    if (it !is CancellationException) {
                        Log.w("SplitSessionMgr", "changeApp failed:", it)
                    }
                }
                Unit
            }
            11 -> {
                val t = p1 as Throwable?
                t?.let {
                    if (it !is CancellationException) {
                        Log.w("SplitSessionMgr", "start failed:", it)
                    }
                }
                Unit
            }
            12 -> {
                val rule = p1 as RuleEntity
                rule.id
            }
            13 -> {
                val rule = p1 as EditingRule
                val items = VehicleControlConfig.items
                val keyCode = 0.toString()
                val param = "steering_key"
                val trigger = ActionEvent(param, "", "==", keyCode, "Клавиша 0", "steering_key")
                // Copies the rule with the trigger appended to a new list; the passed rule keeps
                // its old triggers.
                rule.copy(triggers = rule.triggers + trigger)
            }
            14 -> {
                val rule = p1 as EditingRule
                // Switches the rule so that any one trigger suffices, where AND below requires all
                // of them.
                rule.copy(triggerLogic = "OR")
            }
            15 -> {
                val rule = p1 as EditingRule
                rule.copy(triggerLogic = "AND")
            }
            16 -> {
                val rule = p1 as EditingRule
                val sTable = sampleIntervals
                val injected = emptySet<Int>()
                val range = JSONObject()
                range.put("from", formatMinutes(480))
                range.put("to", formatMinutes(600))
                val days = injected.toList()
                // The day set is empty, so days always serializes as an empty JSON array.
                range.put("days", JSONArray(days))
                val value2 = range.toString()
                // 600 - 120 = 480, so this label spans the same from and to minutes as the JSON
                // value.
                val dayValue = "${formatMinutes(600-120)}-${formatMinutes(600)}"
                val t = ActionEvent("Schedule", "时间表", "==", value2, dayValue, "time_range")
                rule.copy(triggers = rule.triggers + t)
            }
            17 -> {
                val rule = p1 as EditingRule
                val items = VehicleControlConfig.items
                val key = 1.toString()
                val param = "button"
                val trigger = ActionEvent(param, "", "==", key, "Кнопка 1", "button_press")
                rule.copy(triggers = rule.triggers + trigger)
            }
            18 -> {
                val entry = p1 as RuleLogEntity
                entry.id
            }
            19 -> {
                val action = p1 as ActionItem
                action.displayName
            }
            20 -> {
                val count = p1 as Float
                "%.0f".format(count)
            }
            21 -> {
                val value = p1 as Float
                "%.3f".format(value)
            }
            22 -> {
                val ratio = p1 as Float
                "%.1f".format(ratio)
            }
            23 -> {
                val holder = p1 as ValueHolder
                holder.value
            }
            24 -> {
                val scope = p1 as GraphicsLayerScope
                // Leaves the layer almost fully transparent.
                scope.alpha = 0.06f
                return Unit
            }
            25 -> {
                val navOptions = p1 as NavOptionsBuilder
                // popUpTo rejects a blank route; this fixed non-blank literal never throws.
                navOptions.popUpTo("welcome") { inclusive = true }
                return Unit
            }
            26 -> {
                val context = p1 as Context
                // Reports whether the app may currently draw overlays; the permission is not
                // requested here.
                Settings.canDrawOverlays(context)
            }
            27 -> {
                val r = p1 as Runnable
                // A new Handler is made per call; the runnable runs later on the main thread, not
                // before this returns.
                Handler(Looper.getMainLooper()).post(r)
                return Unit
            }
            28 -> {
                val rule = p1 as Boolean
                // It read SettingsScreens' instance only (class init); nothing of it was used.
                Unit
            }
            else -> {
                val value = p1 as DisposableEffectScope
                // Hands back a disposable that does nothing when disposed.
                NoOpDisposable()
            }
        }
    }
}
