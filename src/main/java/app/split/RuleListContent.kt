/*
 * Renders one row of a lazy list whose item and host types depend on kind: 0 draws a
 * LauncherAppEntry with a click lambda, 1 draws a RuleEntity with five action handlers, and any
 * other kind draws a VoiceJournalEntry with a date format. Because items and host are untyped,
 * each branch casts both, and a kind that does not match the list contents fails at the first cast
 * with ClassCastException.
 */
package app.split

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.launcher.LauncherAppItem
import app.ui.actions.ActionItems
import app.ui.actions.ClickHandler
import app.ui.actions.RuleActionHandler
import app.chat.MessageItem
import app.voice.VoiceJournalEntry
import java.text.SimpleDateFormat

class RuleListContent(
    private val items: List<*>,
    private val host: Any?,
    private val kind: Int
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content(index: Int) {
        when (kind) {
            0 -> {
                val app = items[index] as LauncherAppEntry
                val onClick = host as (LauncherAppEntry) -> Unit
                // Keyed on the handler and the item, so the same wrapper is reused across
                // recompositions until either one changes (ThunkAction's kinds take no LauncherAppEntry).
                val click = remember(onClick, app) { { onClick(app) } }
                LauncherAppItem(app, click)
            }
            1 -> {
                val rule = items[index] as RuleEntity
                val click = host as ClickHandler
                // The five handlers wrap the same click and rule with action numbers 0 to 4;
                // keying each remember on both rebuilds all five when either changes.
                val toggle = remember(click, rule) { RuleActionHandler(click, rule, 0) }
                val onClick = remember(click, rule) { RuleActionHandler(click, rule, 1) }
                val delete = remember(click, rule) { RuleActionHandler(click, rule, 2) }
                val duplicate = remember(click, rule) { RuleActionHandler(click, rule, 3) }
                val runHere = remember(click, rule) { RuleActionHandler(click, rule, 4) }
                ActionItems.renderRuleItem(rule, toggle, onClick, delete, duplicate, runHere)
            }
            else -> {
                val entry = items[index] as VoiceJournalEntry
                MessageItem(entry, host as SimpleDateFormat)
            }
        }
    }
}
