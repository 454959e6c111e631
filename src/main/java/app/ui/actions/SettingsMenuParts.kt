package app.ui.actions

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.rules.RuleTrigger
import com.solmeto.app.R
import com.solmeto.app.ui.theme.AppColors
import resources.StringResources

// Small pieces the settings cards and dropdowns of SettingsContentLambda draw with.

/** A dropdown item's text showing a whole number (SettingsContentLambda variant 0): [TextLabel] draws it. */
typealias NumberLabel = TextLabel

/** A dropdown row's choice: the position the row reports is looked up in [values] and handed to [onSelected]. */
@Suppress("UNCHECKED_CAST")
class OptionSelectedHandler(
    private val values: List<*>,
    private val selected: String,
    private val onSelected: Function1<*, *>,
) : (Any?) -> Unit {
    override fun invoke(index: Any?) {
        val value = values.getOrNull(index as Int) ?: selected
        (onSelected as (Any?) -> Any?).invoke(value)
    }
}

/** A (key, label) item of a trigger's dropdown (variant 3): the menu closes and the trigger takes the key and label. */
@Suppress("UNCHECKED_CAST")
class PairSelectionHandler(
    private val onSelected: Function1<*, *>,
    private val trigger: RuleTrigger,
    private val key: String,
    private val label: String,
    private val expanded: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        (expanded as MutableState<Any?>).value = false
        (onSelected as (RuleTrigger) -> Any?).invoke(trigger.copy(value = key, label = label))
    }
}

/** A menu item's click (variant 2; kinds 24 edit, 25 copy, 26 delete): the menu closes, then [action] runs. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class MenuAction(private val action: Function0<*>, private val expanded: MutableState<*>, kind: Int) : () -> Unit {
    override fun invoke() {
        (expanded as MutableState<Any?>).value = false
        action.invoke()
    }
}

/**
 * Text of the string resource [id] (a button's or menu item's content; the scope argument, if any, is unused). It is
 * handed on as a plain function, not wrapped in a composable lambda with its own group, so it always draws (no skip).
 */
class StringLabel(private val id: Int, private val color: Long = 0L) : (Any?, Any?) -> Unit, (Any?, Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) = draw(composer as Composer)

    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = draw(composer as Composer)

    private fun draw(composer: Composer) {
        P.W3_2.b(StringResources.string(id, composer), null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, null, composer, 0, 0, if (color != 0L) 131066 else 131070)
    }
}

/** A menu item's leading icon (always drawn, as [StringLabel]). */
class MenuItemIcon(private val icon: ImageVector, private val tint: Long) : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        P.y1_2.a(icon, null, null, tint, composer as Composer, 0, 4)
    }
}

/** The rule card's menu (variant 2): edit, copy, delete, as [RuleMenuItems] words them. */
object ActionsComposables {
    @JvmField val firstItemText = StringLabel(R.string.rule_menu_edit)
    @JvmField val firstItemIcon = MenuItemIcon(Icons.Filled.Edit, AppColors.textSecondary)
    @JvmField val secondItemText = StringLabel(R.string.copy)
    @JvmField val secondItemIcon = MenuItemIcon(Icons.Filled.ContentCopy, AppColors.textSecondary)
    @JvmField val thirdItemText = StringLabel(R.string.rule_menu_delete, AppColors.errorColor)
    @JvmField val thirdItemIcon = MenuItemIcon(Icons.Filled.Delete, AppColors.errorColor)
}

/** The update card's button labels (variant "other"); the tree names no texts for them: res/values/actions1.xml. */
object SettingsComposables {
    @JvmField val checkButtonLabel = StringLabel(R.string.update_button_check)
    @JvmField val secondaryButtonLabel = StringLabel(R.string.update_button_close)
    @JvmField val downloadButtonLabel = StringLabel(R.string.update_button_download)
    @JvmField val retryButtonLabel = StringLabel(R.string.update_button_retry)
}

/** The update card's scrolling column. */
object ScrollSupport {
    /** The card's scroll position, kept across recompositions (what remember { ScrollState(0) } compiles to). */
    @JvmStatic
    fun rememberState(composer: Composer): ScrollState {
        var state = composer.rememberedValue()
        if (state === Composer.Empty) {
            state = ScrollState(0)
            composer.updateRememberedValue(state)
        }
        return state as ScrollState
    }

    @JvmStatic
    fun scrollable(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)
}

/** The tools card's start/stop action (uiState, 14, viewModel) is [DispatchTask]'s branch 14. */
typealias StateAction = DispatchTask
