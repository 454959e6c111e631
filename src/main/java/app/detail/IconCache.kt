package app.detail

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.charge.ui.ChargeCardContent
import app.charge.ui.FormatAmountCoroutine
import com.solmeto.app.data.local.entity.ChargeEntity
import com.solmeto.app.ui.theme.AppColors
import java.util.Calendar

/** The charge editor (a charge's detail as a form), reached as IconCache.renderChargeDetail from Kotlin and Java. */
object IconCache {
    /**
     * The editor of [charge] (a new one or a stored one) in a dialog: date, type, SoC from and to (the kWh then
     * follow from [capacityKwh]), kWh, the price per kWh (the type's tariff, [homeTariff] or [dcTariff], until one is
     * typed) and the total in [currency]; [onSave] gets the edited charge, [onDismiss] closes it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun renderChargeDetail(charge: ChargeEntity, homeTariff: Double, dcTariff: Double, capacityKwh: Double, currency: String,
        onDismiss: () -> Unit, onSave: (ChargeEntity) -> Unit) {
        val pickDate = remember(charge) { mutableStateOf(false) }
        val dateMillis = remember(charge) { mutableStateOf(charge.startTs) }
        val type = remember(charge) { mutableStateOf(charge.type ?: "AC") }
        val socStart = remember(charge) { mutableStateOf(charge.socStart?.toString() ?: "") }
        val socEnd = remember(charge) { mutableStateOf(charge.socEnd?.toString() ?: "") }
        val kwh = remember(charge) { mutableStateOf(charge.kwhCharged?.let { String.format("%.2f", it) } ?: "") }
        val price = remember(charge) { mutableStateOf(charge.pricePerKwh?.let { String.format("%.3f", it) } ?: "") }
        val priceTyped = remember(charge) { mutableStateOf(charge.pricePerKwh != null) }
        LaunchedEffect(type.value, homeTariff, dcTariff) { FormatAmountCoroutine(dcTariff, homeTariff, priceTyped, type, price)() }
        Dialog(onDismissRequest = onDismiss) {
            Surface(shape = RoundedCornerShape(16.dp), color = AppColors.Surface) {
                ChargeCardContent(capacityKwh, pickDate, dateMillis, type, socStart, socEnd, kwh, price, priceTyped, charge, currency,
                    onSave, onDismiss).invoke()
            }
        }
        if (pickDate.value) {
            val picker = rememberDatePickerState(dayOf(dateMillis.value))
            DatePickerDialog(
                onDismissRequest = { pickDate.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        picker.selectedDateMillis?.let { dateMillis.value = withDay(dateMillis.value, it) }
                        pickDate.value = false
                    }) { Text(stringResource(android.R.string.ok), color = AppColors.Accent) }
                },
            ) { DatePicker(picker) }
        }
    }

    /** [time]'s local day as the picker takes a day: that date's midnight UTC. */
    private fun dayOf(time: Long): Long {
        val local = Calendar.getInstance().apply { timeInMillis = time }
        return Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
        }.timeInMillis
    }

    /** [time]'s time of day on [day] (the picker's day, midnight UTC), in local time. */
    private fun withDay(time: Long, day: Long): Long {
        val utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).apply { timeInMillis = day }
        return Calendar.getInstance().apply {
            timeInMillis = time
            set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
        }.timeInMillis
    }
}
