/*
 * Turns one argument into either a rule-editor update or a side effect, with the behaviour fixed
 * by the kind given at construction. Callers use an instance as a plain function from Any? to Any.
 * Kinds 0 to 19 expect a RuleEditorState and return a new state with exactly one template item
 * appended. Kind 20 expects an Int and returns Unit after starting tracking work. Every other kind
 * expects a String and returns Unit after speaking it.
 */
package app.ui.actions

import android.content.Context
import callbacks.ResultCallback
import com.solmeto.app.service.TrackingService
import kotlinx.coroutines.launch
import app.rules.ActionItem
import app.rules.TriggerItem
import speech.SpeechHelper
import status.ServiceStatus
import tracking.TrackingTask

/**
 * Context-bound handler; [kind] selects what it does with its argument:
 * 0..19 append a template action or trigger to a [RuleEditorState],
 * 20 sends an int value to the tracking service, any other value speaks a string.
 */
class ContextAction(private val context: Context, private val kind: Int) : (Any?) -> Any {

    /**
     * Each branch casts arg to the type its kind needs, so a mismatched argument, such as an Int
     * passed with kind 3, throws a ClassCastException rather than falling back.
     */
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val state = arg as RuleEditorState
                // Only the visible label comes from a string resource; the type and parameter
                // template are literals and are the same on every call.
                val label = context.getString(2131558456)
                // The parameter is a JSON string with empty or zero fields. The first argument is
                // an empty string here, while kinds 5, 6, 10, 15 and 19 pass a fixed non-empty
                // string instead.
                val action = ActionItem("", label, "call", "{\"phone\":\"\"}")
                // copy leaves the passed state untouched and plus builds a new list, so the caller
                // must keep the returned value; calling again appends a second identical action
                // instead of replacing the first.
                return state.copy(actions = state.actions + action)
            }
            1 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558503)
                val action = ActionItem("", label, "navigate", "{\"lat\":0,\"lon\":0,\"name\":\"\"}")
                return state.copy(actions = state.actions + action)
            }
            2 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558530)
                // This action carries null as its parameter, as does the toggle in kind 8, instead
                // of a JSON template.
                val action = ActionItem("", label, "split_screen_close", null)
                return state.copy(actions = state.actions + action)
            }
            3 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558529)
                val action = ActionItem(
                    "", label, "split_screen",
                    "{\"narrow\":\"\",\"wide\":\"\",\"narrowLabel\":\"\",\"wideLabel\":\"\",\"side\":\"right\"}",
                )
                return state.copy(actions = state.actions + action)
            }
            4 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558514)
                val action = ActionItem("", label, "url", "{\"url\":\"\"}")
                return state.copy(actions = state.actions + action)
            }
            5 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558689)
                // The parameter here is a bare string rather than JSON, as it also is for kinds 6,
                // 10, 15 and 19.
                val action = ActionItem("hotspot", label, "hotspot", "1")
                return state.copy(actions = state.actions + action)
            }
            6 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558696)
                val action = ActionItem("sentry", label, "sentry", "1")
                return state.copy(actions = state.actions + action)
            }
            7 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558528)
                val action = ActionItem("", label, "speak", "{\"text\":\"\"}")
                return state.copy(actions = state.actions + action)
            }
            8 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558531)
                val action = ActionItem("", label, "split_screen_toggle", null)
                return state.copy(actions = state.actions + action)
            }
            9 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558667)
                // The trigger kinds 9, 12, 13 and 14 append to triggers and leave the action list
                // as it was.
                val trigger = TriggerItem(
                    "NetworkAvailable", "\u7f51\u7edc\u53ef\u7528", "==", "true", label,
                    "network_available",
                )
                return state.copy(triggers = state.triggers + trigger)
            }
            10 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558683)
                val action = ActionItem("cluster_projection", label, "cluster_projection", "1")
                return state.copy(actions = state.actions + action)
            }
            11 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558498)
                val action = ActionItem("", label, "app_launch", "{\"packageName\":\"\",\"appLabel\":\"\"}")
                return state.copy(actions = state.actions + action)
            }
            12 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558817)
                // Unlike the other triggers, this one compares with == against an empty value.
                val trigger = TriggerItem("Voice", "\u8bed\u97f3", "==", "", label, "voice")
                return state.copy(triggers = state.triggers + trigger)
            }
            13 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558669)
                val trigger = TriggerItem(
                    "ServiceStart", "\u670d\u52a1\u542f\u52a8", "==", "true", label,
                    "service_start",
                )
                return state.copy(triggers = state.triggers + trigger)
            }
            14 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558670)
                val trigger = TriggerItem(
                    "TimeOfDay", "\u65f6\u95f4\u6bb5", "==", "NIGHT", label, "time_of_day",
                )
                return state.copy(triggers = state.triggers + trigger)
            }
            15 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558500)
                val action = ActionItem("media_volume", label, "media_volume", "2")
                return state.copy(actions = state.actions + action)
            }
            16 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558504)
                val action = ActionItem("", label, "notification", "{\"title\":\"\",\"text\":\"\"}")
                return state.copy(actions = state.actions + action)
            }
            17 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558451)
                val action = ActionItem("", label, "agent_query", "{\"prompt\":\"\"}")
                return state.copy(actions = state.actions + action)
            }
            18 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558553)
                val action = ActionItem("", label, "yandex_music", "{\"mode\":\"mybeat\",\"minimize\":true}")
                return state.copy(actions = state.actions + action)
            }
            19 -> {
                val state = arg as RuleEditorState
                val label = context.getString(2131558466)
                val action = ActionItem("delay_1000", label, "delay", "1000")
                return state.copy(actions = state.actions + action)
            }
            20 -> {
                // The same Int goes to both the callback and the tracking task.
                val value = arg as Int
                // The callback is built from the context, the value and the fixed 3, and is then
                // either invoked directly or handed to the task.
                val callback = ResultCallback(context, value, 3)
                // The instance is read once into a local, so the null check and the launch see the
                // same service.
                val service = TrackingService.instance
                // Without a running service the callback gets 0 right away.
                if (service == null) {
                    callback(0)
                } else {
                    // launch starts a coroutine in the service's own scope and returns at once, so
                    // the task may still be running when this method returns.
                    service.scope.launch(block = TrackingTask(service, value, callback))
                }
                // Runs on both paths, so the status is refreshed even when no service was found.
                ServiceStatus.refresh()
                return Unit
            }
            else -> {
                // Any kind below 0 or above 20 lands here, so arg must then be a String.
                val text = arg as String
                // The speech helper is looked up from the context on each call rather than held by
                // this object.
                SpeechHelper.getInstance(context).speak(text)
                return Unit
            }
        }
    }
}
