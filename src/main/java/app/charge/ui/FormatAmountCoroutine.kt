/*
 * Unless the amount was entered manually, writes the DC rate, or the AC rate for any other type,
 * with three decimals in the default locale.
 */
package app.charge.ui

import androidx.compose.runtime.MutableState

class FormatAmountCoroutine(private val dcRate: Double, private val acRate: Double, private val isManual: MutableState<Boolean>, private val chargeType: MutableState<String>, private val formattedValue: MutableState<String>) {

    operator fun invoke() {
        if (!isManual.value) {
            val rate = if (chargeType.value == "DC") dcRate else acRate
            formattedValue.value = String.format("%.3f", rate)
        }
    }
}
