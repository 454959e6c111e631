/*
 * Turns UI callback values into state changes or results, choosing the behaviour by kind and
 * casting the three untyped slots to whatever that kind expects. The casts happen inside invoke,
 * so a slot of the wrong type fails with a ClassCastException when the handler is called, not when
 * it is built. Several branches write into caller-owned MutableState holders or SharedPreferences,
 * and the key-picking branches close their dialog by setting a Boolean state to false after
 * storing the value.
 */
package app.ui.actions

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.service.UpdateInfo
import app.settings.Downloading
import app.settings.SettingsViewModel
import app.widget.PrefsChangeListener
import com.solmeto.app.MainActivity
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import app.rules.RuleTrigger

@Suppress("UNCHECKED_CAST")
class KeyActionHandler(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Builds a kind 6 handler; the slot order differs from the parameter order, putting the dialog
     * state in second and the keycode state in third to match the kind 6 casts.
     */
    constructor(
        context: Context,
        keycodeState: MutableState<Int>,
        dialogState: MutableState<Boolean>,
    ) : this(context, dialogState, keycodeState, 6)

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> { // pressed key becomes the trigger value
            val actionKey = value as Int
            val keyName = actionKey.toString()
            // For key 24 the trigger gets value "24" and a label ending in 24; every other trigger
            // field is kept by copy.
            val label = "Клавиша $actionKey"
            (first as (RuleTrigger) -> Unit).invoke(
                (second as RuleTrigger).copy(
                value = keyName, label = label
            )
            )
            (third as MutableState<Boolean>).value = false
            Unit
        }

        1 -> { // label of a keycode already bound to another feature
            val keycode = value as Int
            val prefs = first as SharedPreferences
            val mirrorEnabled = prefs.getBoolean("mirror_enabled", false)
            val context = second as Context
            // Checks run mirror, then voice, then knob, so a keycode bound to several features
            // gets the first matching label; a feature counts only when its flag is true, and an
            // unset stored keycode uses the default, so with mirror enabled and nothing stored,
            // 351 matches.
            if (mirrorEnabled && keycode == prefs.getInt("trigger_keycode", 351)) context.getString(2131558781)
            else {
                val voicePrefs = third as SharedPreferences
                if (voicePrefs.getBoolean("voice_enabled", false) &&
                    keycode == voicePrefs.getInt("voice_keycode", 320)
                ) context.getString(2131558782)
                else if (prefs.getBoolean("knob_play_pause", false) && keycode == 353)
                    context.getString(2131558780)
                else null
            }
        }

        2 -> { // phrase becomes the trigger value
            val phrase = value as String
            // A blank phrase still becomes the value, but the label falls back to the string held
            // in third.
            val label = phrase.ifBlank { third as String }
            (first as (RuleTrigger) -> Unit).invoke(
                (second as RuleTrigger).copy(
                value = phrase, label = label
            )
            )
            Unit
        }

        3 -> { // vehicle parameter selected
            val key = value as Int
            val preset = VehicleControlConfig.items[key]
            val title =
                VehicleControlConfig.getItemTitle(
                    preset,
                    third as Context
                )
            // The label joins the preset title with the trigger's existing operator and value,
            // e.g. title T, operator ">" and value "60" give "T > 60".
            val trigger = second as RuleTrigger
            (first as (RuleTrigger) -> Unit).invoke(
                trigger.copy(
                param = preset.param,
                paramZh = preset.chineseName,
                label = title + " " + trigger.operator + " " + trigger.value,
            )
            )
            Unit
        }

        4 -> { // LazyColumn content
            val listScope = value as LazyListScope
            val entries = first as List<ListEntry>
            // Compose requires unique keys within a lazy list, so entries must not share an id.
            listScope.items(entries, key = { it.id }) { entry ->
                EntryRow(entry, second as String, third as (ListEntry) -> Unit)
            }
            // The hint is added only when there are no rows, so the list never renders empty.
            if (entries.isEmpty()) {
                listScope.item { EmptyEntriesHint() }
            }
            Unit
        }

        5 -> {
            val persisted = value as String
            // Skips the update once the scope is cancelled, so a late result cannot overwrite the
            // dialog state.
            if ((first as CoroutineScope).isActive) {
                (third as MutableState<Downloading?>).value =
                    Downloading((second as UpdateInfo).version, persisted)
            }
            Unit
        }

        6 -> { // store the chosen trigger keycode
            // The state changes first; apply() writes the preference asynchronously, so the dialog
            // closes without waiting for the disk write.
            val keyCode = value as Int
            (third as MutableState<Int>).value = keyCode
            (first as Context).getSharedPreferences("cluster_projection", Context.MODE_PRIVATE).edit()
                .putInt("trigger_keycode", keyCode)
                .apply()
            (second as MutableState<Boolean>).value = false
            Unit
        }

        7 -> {
            val downloadId = value as String
            if ((first as CoroutineScope).isActive) {
                (second as SettingsViewModel).settingsFlow.update {
                    it.copy(
                        updateDialogState = Downloading((third as UpdateInfo).version, downloadId),
                    )
                }
            }
            Unit
        }

        else -> { // DisposableEffect: follow preference changes while composed
            val effectScope = value as DisposableEffectScope
            val listener = PrefsChangeListener(second as MainActivity, 6, third as MutableState<Int>)
            val config = first as SharedPreferences
            config.registerOnSharedPreferenceChangeListener(listener)
            // The onDispose result is what invoke returns, giving DisposableEffect the cleanup
            // that removes the listener when the effect leaves composition or restarts.
            effectScope.onDispose {
                config.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }
    }
}
