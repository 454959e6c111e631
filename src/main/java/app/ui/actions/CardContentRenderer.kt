/*
 * Renders one of two card bodies into a Compose column from a single object that callers pass
 * where a ColumnScope content lambda is expected. Each public constructor packs its arguments into
 * nine generic slots plus a kind tag, and Content casts the slots back according to that tag, so
 * the slot order in each constructor must match those casts. Kind 0 draws a rule row with an
 * enable switch, an overflow menu, a styled trigger-and-action summary and a usage footer. Any
 * other kind draws two sliders, an action row and a switch wired to SharedPreferences and the
 * controller. invoke forwards Compose's call into the stored body, which calls Content.
 */
package app.ui.actions

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solmeto.app.data.local.entity.RuleEntity
import app.blindspot.OverlayController as SettingsController
import controls.appSwitchColors
import app.rules.ActionDef
import app.rules.RuleTrigger as TriggerDef
import settings.PreferenceSwitchHandler
import settings.SettingAction
import settings.SettingDivider
import settings.SettingHint
import settings.SettingSlider
import settings.SettingSwitch
import com.solmeto.app.ui.theme.AppColors

/**
 * Card content: a rule summary card (kind 0) or the collapsible settings card (kind 1).
 */
class CardContentRenderer private constructor(
    val kind: Int,
    val state: MutableState<*>,
    val source: Any?,
    val target: Any?,
    val extra: Any?,
    val flag: Any?,
    val rangeState: Any?,
    val items: Any?,
    val labels: Any?,
) : Function3<ColumnScope, Composer, Int, Unit> {

    /**
     * Settings card slot layout: countValue goes in state, prefs in source, controller in target
     * and context in extra, then enabled, percentValue, actionActive and switchChecked fill flag,
     * rangeState, items and labels. Content's else branch reads them back in exactly this layout.
     */
    constructor(
        prefs: SharedPreferences,
        controller: SettingsController,
        context: Context,
        countValue: MutableState<Int>,
        enabled: MutableState<Boolean>,
        percentValue: MutableState<Int>,
        actionActive: MutableState<Boolean>,
        switchChecked: MutableState<Boolean>,
    ) : this(1, countValue, prefs, controller, context, enabled, percentValue, actionActive, switchChecked)

    /**
     * Rule card slot layout: menuExpanded fills state, and rule, onToggle, onEdit, onDuplicate,
     * onDelete, triggers and actions fill source through labels in that order, matching the casts
     * in branch 0 of Content.
     */
    constructor(
        rule: RuleEntity,
        onToggle: () -> Unit,
        menuExpanded: MutableState<Boolean>,
        onEdit: () -> Unit,
        onDuplicate: () -> Unit,
        onDelete: () -> Unit,
        triggers: List<TriggerDef>,
        actions: List<ActionDef>,
    ) : this(0, menuExpanded, rule, onToggle, onEdit, onDuplicate, onDelete, triggers, actions)

    /** The composable body as the library's lowered lambda: callers hand this object to Compose as a content lambda. */
    private val body: @Composable ColumnScope.() -> Unit = { Content(this) }

    // Compose keeps the lambda as a ComposableLambda; a Kotlin cast to Function3 would refuse it (it is a Function2 first).
    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
        (body as androidx.compose.runtime.internal.ComposableLambda).invoke(p1, p2, p3)
    }

    /**
     * The unchecked casts are needed because every slot is typed Any?. A slot holding the wrong
     * type fails with ClassCastException at its cast, while the List casts are not checked until
     * their elements are used.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content(p1: ColumnScope) {
        // Only 0 selects the rule card; every other value, including the 1 set by the settings
        // constructor, falls through to the settings branch.
        when (kind) {
            0 -> {
                val rule = source as RuleEntity
                val onToggle = target as () -> Unit
                val menuExpanded = state as MutableState<Boolean>
                val onEdit = extra as () -> Unit
                val onDuplicate = flag as () -> Unit
                val onDelete = rangeState as () -> Unit
                val triggers = items as List<TriggerDef>
                val actions = labels as List<ActionDef>
                Column(Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Status dot: filled when the rule is enabled
                        Box(
                            Modifier.size(8.dp)
                                .clip(CircleShape)
                                .background(if (rule.isEnabled) AppColors.Accent else Color.Transparent)
                                .border(1.5.dp, if (rule.isEnabled) AppColors.Accent else AppColors.Border, CircleShape)
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            rule.name,
                            Modifier.weight(1f),
                            color = AppColors.TextPrimary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        // The new checked value is ignored and only onToggle runs. The switch
                        // follows rule.isEnabled, so it changes only when the caller supplies an
                        // updated rule.
                        Switch(
                            checked = rule.isEnabled,
                            onCheckedChange = { onToggle() },
                            modifier = Modifier.height(24.dp),
                            colors = appSwitchColors(),
                        )
                        // Wrapping the button and the menu in one Box lets the DropdownMenu take
                        // the button's position as its anchor.
                        Box {
                            // The button only sets menuExpanded to true and the dismiss callback
                            // only sets it false. RuleMenuItems also receives the same state
                            // object.
                            IconButton(
                                onClick = { menuExpanded.value = true },
                                modifier = Modifier.size(32.dp),
                            ) {
                                Icon(Icons.Default.MoreVert, contentDescription = null)
                            }
                            DropdownMenu(
                                expanded = menuExpanded.value,
                                onDismissRequest = { menuExpanded.value = false },
                            ) {
                                RuleMenuItems(onEdit, onDuplicate, onDelete, menuExpanded)
                            }
                        }
                    }
                    Spacer(Modifier.height(4.dp))
                    // Both joiner labels are read before the builder because stringResource is
                    // composable and cannot be called inside the plain buildAnnotatedString
                    // lambda.
                    val andLabel = stringResource(2131558759)
                    val orLabel = stringResource(2131558760)
                    // Inside the builder, formatted strings come from context.getString, which is
                    // an ordinary call and needs no composition.
                    val context = LocalContext.current
                    // Triggers joined by the rule's logic, then the actions after an arrow
                    val summary = buildAnnotatedString {
                        // A joiner goes before every trigger except the first. With three triggers
                        // and triggerLogic "AND", the text is A, and-label, B, and-label, C. Any
                        // triggerLogic other than exactly "AND" uses the or-label.
                        triggers.forEachIndexed { index, trigger ->
                            if (index > 0) {
                                withStyle(
                                    SpanStyle(
                                        color = AppColors.TextMuted,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Medium,
                                    )
                                ) {
                                    append(if (rule.triggerLogic == "AND") andLabel else orLabel)
                                }
                            }
                            when (trigger.kind) {
                                "button_press" -> {
                                    // A non-numeric value shows as a count of 0 instead of
                                    // failing, while a value of "3" formats the string with 3.
                                    val count = trigger.value.toIntOrNull() ?: 0
                                    withStyle(SpanStyle(color = AppColors.TriggerText)) {
                                        append(context.getString(2131558790, count))
                                    }
                                }
                                "time_range" -> {
                                    withStyle(SpanStyle(color = AppColors.TriggerText)) {
                                        append(trigger.displayName)
                                    }
                                }
                                "steering_key" -> {
                                    // Only a positive key code gets a named label; "0", negative
                                    // numbers and non-numbers all use the fallback string.
                                    val keyCode = trigger.value.toIntOrNull() ?: 0
                                    withStyle(SpanStyle(color = AppColors.TriggerText)) {
                                        append(
                                            if (keyCode > 0) {
                                                steeringKeyLabel(context, keyCode)
                                            } else {
                                                context.getString(2131558806)
                                            }
                                        )
                                    }
                                }
                                else -> {
                                    withStyle(SpanStyle(color = AppColors.TriggerText)) {
                                        // removeSuffix drops at most one trailing space, so the
                                        // explicit space appended next does not double. For
                                        // example, displayName "Speed " with operator ">" and
                                        // value "80" reads "Speed > 80".
                                        append(trigger.displayName.removeSuffix(" "))
                                    }
                                    append(" ")
                                    withStyle(SpanStyle(color = AppColors.OperatorText)) {
                                        append(trigger.operator)
                                    }
                                    append(" ")
                                    withStyle(
                                        SpanStyle(
                                            color = AppColors.Accent,
                                            fontSize = 12.sp,
                                            fontFamily = FontFamily.Monospace,
                                        )
                                    ) {
                                        append(trigger.value)
                                    }
                                }
                            }
                        }
                        // The arrow and the actions are appended after the loop. An empty trigger
                        // list therefore still yields " → " followed by the actions, and an empty
                        // action list leaves the text ending at the arrow.
                        withStyle(SpanStyle(color = AppColors.TextMuted)) {
                            append(" \u2192 ")
                        }
                        withStyle(SpanStyle(color = AppColors.ActionText)) {
                            append(actions.joinToString(", ") { it.displayName })
                        }
                    }
                    Text(summary, fontSize = 13.sp, lineHeight = 20.sp)
                    Spacer(Modifier.height(4.dp))
                    // Footer parts are joined with " · ". When lastExecutedAt is null, the text is
                    // the count followed by the cooldown; otherwise the formatted last-run time
                    // sits between them.
                    val countText = stringResource(2131558762, rule.triggerCount)
                    val timeContext = LocalContext.current
                    val lastText = rule.lastExecutedAt?.let {
                        " \u00b7 " + stringResource(2131558758, formatTimestamp(it, timeContext))
                    }
                    Text(
                        countText + (lastText ?: "") + " \u00b7 " + stringResource(2131558757, rule.cooldownSeconds),
                        color = AppColors.TextMuted,
                        fontSize = 11.sp,
                    )
                }
            }
            else -> {
                // Every control below takes enabled.value, so that single state enables or
                // disables all of them together.
                val prefs = source as SharedPreferences
                val controller = target as SettingsController
                val context = extra as Context
                val countValue = state as MutableState<Int>
                val enabled = flag as MutableState<Boolean>
                val percentValue = rangeState as MutableState<Int>
                val actionActive = items as MutableState<Boolean>
                val switchChecked = labels as MutableState<Boolean>
                // The count slider runs from 0 to 60 and shows the value with a unit string after
                // it. The key-less remember keeps one setter for this composition position, while
                // the saver is rebuilt only when prefs changes.
                SettingSlider(
                    stringResource(2131559264),
                    stringResource(2131559263),
                    countValue.value.toFloat(),
                    remember { StateValueSetter(countValue, 22) },
                    0f..60f,
                    "${countValue.value} " + stringResource(2131558674),
                    11,
                    enabled.value,
                    remember(prefs) { PreferenceSaver(prefs, 12, countValue) },
                )
                SettingDivider()
                // The percent slider is limited to 20..60 and labelled with a percent sign. Its
                // save callback is rebuilt when prefs or controller changes, and it also receives
                // actionActive.
                SettingSlider(
                    stringResource(2131559257),
                    stringResource(2131559256),
                    percentValue.value.toFloat(),
                    remember { StateValueSetter(percentValue, 23) },
                    20f..60f,
                    "${percentValue.value}%",
                    19,
                    enabled.value,
                    remember(prefs, controller) {
                        PreferenceControllerUpdate(prefs, controller, percentValue, actionActive, 2)
                    },
                )
                SettingDivider()
                // The status text switches between two strings on actionActive.value, so it
                // recomposes whenever that state flips. The click handler is rebuilt only when
                // controller or context changes.
                SettingAction(
                    stringResource(2131559262),
                    stringResource(2131559259),
                    stringResource(if (actionActive.value) 2131559260 else 2131559258),
                    remember(controller, context) { ControllerAction(controller, context, actionActive, 9) },
                    enabled = enabled.value,
                )
                SettingDivider()
                // The switch displays switchChecked.value, and changes go to a handler that is
                // remembered per prefs instance and shares the same state.
                SettingSwitch(
                    stringResource(2131559253),
                    stringResource(2131559252),
                    switchChecked.value,
                    remember(prefs) { PreferenceSwitchHandler(prefs, switchChecked, 0) },
                    enabled.value,
                )
                // The hint is always shown last, whatever the enabled state.
                SettingHint(stringResource(2131559255))
            }
        }
    }
}
