/*
 * Renders an editable form for one charge record and hands the edited copy back through a
 * callback. All input values live in caller-owned MutableState holders, so each keystroke writes
 * to a holder and the next recomposition recomputes the derived numbers. A start/end SOC pair,
 * when valid, replaces the manually typed cost with an automatic value and locks that field. The
 * preview total multiplies the price-field number by the effective rate, and the confirm button
 * copies the current values into the given ChargeEntity.
 */
package app.charge.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solmeto.app.data.local.entity.ChargeEntity
import components.TypeChip
import components.fieldColors
import com.solmeto.app.ui.theme.Accent
import com.solmeto.app.ui.theme.TextMuted
import com.solmeto.app.ui.theme.TextPrimary
import com.solmeto.app.ui.theme.TextSecondary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Owns no state of its own: every holder is supplied and read by the caller, so this class only
 * reads and writes the shared values, and the caller decides what happens when a flag flips to
 * true.
 */
class ChargeCardContent(
    private val pricePerKwh: Double,
    private val dateState: MutableState<Boolean>,
    private val dateMillis: MutableState<Long>,
    private val chargeTypeState: MutableState<String>,
    private val startSocState: MutableState<String>,
    private val endSocState: MutableState<String>,
    private val costState: MutableState<String>,
    private val priceState: MutableState<String>,
    private val kwhState: MutableState<Boolean>,
    private val charge: ChargeEntity,
    private val currency: String,
    private val onEdit: (ChargeEntity) -> Unit,
    private val onSave: () -> Unit,
    ) {
        @Composable
        fun invoke() {
            // Keyed on the millis value, so the formatter is rebuilt and re-run only when the date
            // changes, not on every keystroke elsewhere in the form.
            val selectedDate = remember(dateMillis.value) {
                val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                dateFormat.format(Date(dateMillis.value))
            }
            // Blank or non-numeric text gives null. Any integer is accepted, including values
            // outside 0..100.
            val startSocInt = startSocState.value.toIntOrNull()
            val endSocInt = endSocState.value.toIntOrNull()
            // Derived from the SOC delta; while set, the field below is read-only.
            val autoCost = if (startSocInt != null && endSocInt != null && endSocInt > startSocInt) {
                (endSocInt - startSocInt) / 100.0 * pricePerKwh
            } else null
            // Shows the automatic value rounded to two decimals, for example "0.18". The decimal
            // separator follows the default locale, since no Locale is passed. Otherwise it shows
            // the raw typed cost text.
            val effectiveCostDisplay = autoCost?.let { "%.2f".format(it) } ?: costState.value
            // A comma is swapped for a dot so that input like "12,5" parses as 12.5.
            val previewKwh = priceState.value.replace(',', '.').toDoubleOrNull()
            // Uses the unrounded automatic value rather than the two-decimal string shown in the
            // field.
            val numericRate = if (autoCost != null) autoCost else costState.value.replace(',', '.').toDoubleOrNull()
            // With rate 0.18 and price text "12,5", this gives 12.5 * 0.18 = 2.25. If either side
            // fails to parse, the result is null.
            val previewCost = if (numericRate != null && previewKwh != null) previewKwh * numericRate else null

            Column(
                Modifier.padding(20.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(
                    text = stringResource(2131558881),
                    color = TextPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(2131558880),
                        modifier = Modifier.width(80.dp),
                        color = TextSecondary,
                        fontSize = 13.sp,
                    )
                    Text(
                        text = selectedDate,
                        modifier = Modifier
                            .clickable { dateState.value = true }
                            .padding(horizontal = 4.dp, vertical = 8.dp),
                        color = TextPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(2131558886),
                        modifier = Modifier.width(80.dp),
                        color = TextSecondary,
                        fontSize = 13.sp,
                    )
                    // Each chip writes its literal label into the shared type state. A stored
                    // value other than "AC" or "DC" leaves both chips unselected.
                    TypeChip("AC", chargeTypeState.value == "AC", { chargeTypeState.value = "AC" })
                    Spacer(Modifier.width(8.dp))
                    TypeChip("DC", chargeTypeState.value == "DC", { chargeTypeState.value = "DC" })
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "SOC %:",
                        modifier = Modifier.width(80.dp),
                        color = TextSecondary,
                        fontSize = 13.sp,
                    )
                    // The number keyboard only suggests digits. onValueChange stores whatever text
                    // arrives, and parsing happens later through toIntOrNull.
                    OutlinedTextField(
                        value = startSocState.value,
                        onValueChange = { startSocState.value = it },
                        modifier = Modifier.width(80.dp),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        colors = fieldColors(),
                    )
                    Text(
                        text = " \u2192 ",
                        modifier = Modifier.padding(horizontal = 4.dp),
                        color = TextMuted,
                        fontSize = 13.sp,
                    )
                    OutlinedTextField(
                        value = endSocState.value,
                        onValueChange = { endSocState.value = it },
                        modifier = Modifier.width(80.dp),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        colors = fieldColors(),
                    )
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(2131558883),
                        modifier = Modifier.width(80.dp),
                        color = TextSecondary,
                        fontSize = 13.sp,
                    )
                    OutlinedTextField(
                        value = effectiveCostDisplay,
                        onValueChange = { if (autoCost == null) costState.value = it },
                        modifier = Modifier.width(120.dp),
                        enabled = autoCost == null,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true,
                        colors = fieldColors(),
                    )
                    // The hint appears only while the automatic cost is in effect, and it formats
                    // pricePerKwh into the string resource.
                    if (autoCost != null) {
                        Text(
                            text = stringResource(2131558882, pricePerKwh),
                            modifier = Modifier.padding(start = 8.dp),
                            color = TextMuted,
                            fontSize = 11.sp,
                        )
                    }
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(2131558885, currency),
                        modifier = Modifier.width(80.dp),
                        color = TextSecondary,
                        fontSize = 13.sp,
                    )
                    // Every edit, including clearing the field, also raises kwhState to true. This
                    // form never resets it.
                    OutlinedTextField(
                        value = priceState.value,
                        onValueChange = {
                            priceState.value = it
                            kwhState.value = true
                        },
                        modifier = Modifier.width(120.dp),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true,
                        colors = fieldColors(),
                    )
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(2131558879),
                        modifier = Modifier.width(80.dp),
                        color = TextSecondary,
                        fontSize = 13.sp,
                    )
                    Text(
                        text = previewCost?.let { ("%.2f " + currency).format(it) } ?: "\u2014",
                        color = TextPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }

                Row(
                    Modifier.fillMaxWidth().padding(top = 8.dp),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // Invokes onSave with no arguments, so no edited values travel through this
                    // button. Only the button below delivers them.
                    TextButton(onClick = onSave) { Text("—") }
                    Spacer(Modifier.width(8.dp))
                    // The lambda is rebuilt on each recomposition, so it captures the parsed
                    // values from the latest one. Fields whose text does not parse are written as
                    // null into the copy.
                    Button(
                        onClick = {
                            onEdit(
                                charge.copy(
                                    startTs = dateMillis.value,
                                    type = chargeTypeState.value,
                                    socStart = startSocInt,
                                    socEnd = endSocInt,
                                    kwhCharged = numericRate,
                                    cost = previewCost,
                                )
                            )
                        },
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Accent),
                    ) { Text("—") }
                }
            }
        }
}
