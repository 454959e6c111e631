/*
 * Composables for a contact dialog and a selection card. ContactDialog seeds name, phone and
 * auto-dial state from the action's params and validates the phone through NetworkValidator on
 * each recomposition. It shares those MutableState holders with ContactFields, which edits them,
 * and with ConfirmButton, which reads them on click. The confirm lambda reorders the button's name
 * and phone into save's phone-first arguments. SelectionCard only frames SelectionListContent in a
 * sized card.
 */
package app.ui.actions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextFieldDefaults
import app.network.NetworkValidator
import app.rules.ActionDef
import org.json.JSONObject
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solmeto.app.ui.theme.AppColors

// Confirm button; only enabled while the entered data is valid.
@Composable
internal fun ConfirmButton(
    isValid: Boolean,
    onConfirm: (String, String, String) -> Unit,
    key: String,
    name: MutableState<String>,
    phone: MutableState<String>,
) {
    // Values are read inside the click lambda, so the text current at tap time is sent, not what
    // was there at composition.
    Button(
        onClick = { onConfirm(key, name.value, phone.value) },
        enabled = isValid,
    ) {
        Text("OK")
    }
}

@Composable
internal fun ContactFields(
    isValid: Boolean,
    name: MutableState<String>,
    phone: MutableState<String>,
    option: MutableState<Boolean>,
    colors: TextFieldColors,
) {
    Column(modifier = Modifier) {
        OutlinedTextField(
            value = name.value,
            onValueChange = { name.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Name") },
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors = colors,
        )

        Spacer(Modifier.height(8.dp))

        // The name field has no isError, so this is the only field that shows the invalid state.
        OutlinedTextField(
            value = phone.value,
            onValueChange = { phone.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Phone") },
            // Only flag an error once something has been typed
            isError = !phone.value.isBlank() && !isValid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors = colors,
        )

        Spacer(Modifier.height(8.dp))

        // The whole row toggles option on tap, so touching either text line flips the checkbox,
        // not only the box itself.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { option.value = !option.value }
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = option.value,
                onCheckedChange = { option.value = it },
                colors = CheckboxDefaults.colors(
                    checkedColor = AppColors.Accent,
                    uncheckedColor = AppColors.TextSecondary,
                    checkmarkColor = AppColors.background,
                ),
            )
            Spacer(Modifier.width(4.dp))
            Column {
                Text(
                    text = stringResource(2131558709),
                    color = AppColors.text,
                    fontSize = 13.sp,
                )
                Text(
                    text = stringResource(2131558708),
                    color = AppColors.TextSecondary,
                    fontSize = 11.sp,
                )
            }
        }
    }
}

@Composable
internal fun SelectionCard(
    loading: Boolean,
    items: List<String>,
    onPick: (String) -> Unit,
    title: String,
    selected: MutableState<String>,
) {
    // Width is 60% of the parent and height at most 500dp; the padding comes after both in the
    // chain, so it is taken inside those bounds.
    Card(
        modifier = Modifier
            .fillMaxWidth(0.6f)
            .heightIn(max = 500.dp)
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.card),
    ) {
        SelectionListContent(loading, items, onPick, title, selected)
    }
}

/**
 * The call action's contact dialog (a tap on the action's row in the rule editor): name, phone and auto-dial,
 * OK while the phone is one the editor's validator takes; saved into the action's params (ContactSaveAction kind 1).
 */
@Composable
internal fun ContactDialog(action: ActionDef, onUpdate: (ActionDef) -> Unit, visible: MutableState<Boolean>) {
    val params = action.params()
    // remember keeps these holders across recompositions, so the fields start from params once and
    // later changes to action do not reset what the user typed; a missing key yields an empty
    // string or false.
    val name = remember { mutableStateOf(params.optString("name")) }
    val phone = remember { mutableStateOf(params.optString("phone")) }
    val autoDial = remember { mutableStateOf(params.optBoolean("autoDial")) }
    // Recomputed on every recomposition: a copy of the action whose payload holds only {"phone":
    // ...} goes through validateActions, and a null result counts as valid; the typed name plays
    // no part.
    val valid = NetworkValidator.validateActions(listOf(action.copy(payload = JSONObject().put("phone", phone.value).toString()))) == null
    val save = ContactSaveAction(onUpdate, action, visible, 1)
    AlertDialog(
        onDismissRequest = { visible.value = false },
        confirmButton = { ConfirmButton(valid, { _, newName, newPhone -> save(newPhone, newName, autoDial.value) }, action.command, name, phone) },
        text = { ContactFields(valid, name, phone, autoDial, OutlinedTextFieldDefaults.colors()) },
        containerColor = AppColors.card,
    )
}
