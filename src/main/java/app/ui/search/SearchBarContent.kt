/*
 * Renders a search panel as a column: a single-line text field bound to textState, an optional
 * checkbox row bound to checkedState, and a fixed-height lazy result list. Text edits and toggles
 * write straight into the passed MutableStates, so the caller owns and observes them.
 * KeyActionHandler builds the list content from items and query. Its callback launches the suspend
 * onSelect in a coroutine scope remembered by this composition.
 */
package app.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.actions.KeyActionHandler

import com.solmeto.app.ui.theme.AppColors

import com.solmeto.app.R

/**
 * invoke is composable, so it must be called from inside a composition.
 */
internal class SearchBarContent(
    private val colors: TextFieldColors,
    private val showCheckbox: Boolean,
    private val onCheckedChange: ((Boolean) -> Unit)?,
    private val items: List<ClarificationContinuation>,
    private val query: String,
    private val onSelect: suspend (ClarificationContinuation) -> Unit,
    private val textState: MutableState<String>,
    private val checkedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Reading textState here subscribes this composable, so each edit recomposes the field
            // with the new text.
            val inputText = textState.value

            OutlinedTextField(
                value = inputText,
                onValueChange = { newText -> textState.value = newText },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.search_label)) },
                singleLine = true,
                colors = colors,
                shape = RoundedCornerShape(8.dp)
            )
            if (showCheckbox) {
                val rowModifier = Modifier.fillMaxWidth()
                // Remembered per onCheckedChange so the click lambda keeps its identity across
                // recompositions. It reads checkedState when clicked, never a captured value.
                val onToggle: () -> Unit = remember(onCheckedChange) {
                    {
                        // Flips the current value, for example false to true, stores it, then
                        // notifies the callback only if one was given.
                        val checked = !checkedState.value
                        checkedState.value = checked
                        onCheckedChange?.invoke(checked)
                    }
                }
                // Clicking anywhere on the row, label included, toggles the same way as the box
                // itself.
                val rowAction = rowModifier.clickable(onClick = onToggle).padding(vertical = 4.dp)

                Row(modifier = rowAction, verticalAlignment = Alignment.CenterVertically) {
                    val currentChecked = checkedState.value
                    // StateUpdater kind 0 casts the value to Boolean, writes checkedState and
                    // calls onCheckedChange only when it is non-null. The unchecked casts widen
                    // the types to its Any? signature.
                    @Suppress("UNCHECKED_CAST")
                    val onCheckedUpdate = remember(onCheckedChange) {
                        StateUpdater(
                            0,
                            checkedState as MutableState<Any?>,
                            onCheckedChange as ((Any?) -> Unit)?
                        )
                    }
                    Checkbox(
                        checked = currentChecked,
                        onCheckedChange = onCheckedUpdate,
                        colors = CheckboxDefaults.colors(
                            checkedColor = AppColors.Accent,
                            uncheckedColor = AppColors.muted,
                            checkmarkColor = AppColors.text
                        )
                    )
                    Text(
                        stringResource(R.string.remember_choice),
                        color = AppColors.text,
                        fontSize = 13.sp
                    )
                }
            }
            Spacer(Modifier.height(8.dp))

            // Results list
            val selectScope = rememberCoroutineScope()
            // Rebuilt only when items, query or onSelect change. The launch is needed because the
            // suspend onSelect cannot run from a plain callback, and the scope is cancelled once
            // this content leaves the composition.
            val listContent: LazyListScope.() -> Unit = remember(items, query, onSelect) {
                KeyActionHandler(items, query, { entry: ClarificationContinuation -> selectScope.launch { onSelect(entry) } }, 4) as LazyListScope.() -> Unit
            }
            // The list always takes 320 dp of height, whatever the number of items.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(320.dp),
                content = listContent
            )
        }
    }
}
