/*
 * Writes the input to state keeping only digits, dots and commas, so "12a,5" becomes "12,5"; when
 * the filter is disabled, the input is ignored and the state is left unchanged.
 */
package app.charge.ui

import androidx.compose.runtime.MutableState

class DigitsOnlyFilter(private val valueState: MutableState<String>, private val filterEnabled: Boolean) : (String) -> Unit {

    override fun invoke(str: String) {
        if (filterEnabled) {
            val builder = StringBuilder()
            for (char in str) {
                if (Character.isDigit(char) || char == '.' || char == ',') {
                    builder.append(char)
                }
            }
            valueState.value = builder.toString()
        }
    }
}
