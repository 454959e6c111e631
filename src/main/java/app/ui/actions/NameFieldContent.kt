/*
 * Renders a full-width outlined text field whose text lives entirely in the shared string state
 * passed in, so the caller reads and resets the text through that state. The mode picks the label
 * resource and line limit, and both branches otherwise behave the same.
 */
package app.ui.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solmeto.app.R

/**
 * 输入框内容：mode 0 最多 6 行，其余最多 4 行
 */
class NameFieldContent(
    private val mode: Int,
    private val nameState: MutableState<String>,
    private val textFieldColors: TextFieldColors
) {
    /**
     * As an operator, an instance can be called like a composable function from inside another
     * composable.
     */
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Reading the value during composition subscribes this scope, so any write to
                // nameState, from a keystroke or from outside, recomposes the field with the new
                // text.
                val stateName = this@NameFieldContent.nameState.value
                // Keyed on the state object, the same lambda is reused across recompositions and
                // rebuilt only when a different MutableState is supplied.
                val callbackName: (String) -> Unit = remember(this@NameFieldContent.nameState) {
                    { v -> this@NameFieldContent.nameState.value = v }
                }
                // maxLines caps how many lines the field shows, not how much text it accepts.
                OutlinedTextField(
                    value = stateName,
                    onValueChange = callbackName,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.field_label_long)) },
                    maxLines = 6,
                    shape = RoundedCornerShape(8.dp),
                    colors = this@NameFieldContent.textFieldColors
                )
            }
            else -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                val stateName = this@NameFieldContent.nameState.value
                val callbackName: (String) -> Unit = remember(this@NameFieldContent.nameState) {
                    { v -> this@NameFieldContent.nameState.value = v }
                }
                // Same wiring as mode 0; only the label and the four-line cap differ.
                OutlinedTextField(
                    value = stateName,
                    onValueChange = callbackName,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.field_label_short)) },
                    maxLines = 4,
                    shape = RoundedCornerShape(8.dp),
                    colors = this@NameFieldContent.textFieldColors
                )
            }
        }
    }
}
