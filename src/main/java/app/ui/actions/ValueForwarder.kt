/*
 * Adapts raw input from text fields, switches and a slider into typed events or filtered strings
 * for one callback, choosing the conversion and event id by kind.
 */
package app.ui.actions

import app.ui.actions.NumberEvent
import app.ui.actions.TextEvent
import app.ui.actions.ToggleEvent
import app.settings.CommandUtil.Companion.parseDecimal as parseLocalizedDouble
import kotlin.jvm.functions.Function1

@Suppress("UNCHECKED_CAST")
class ValueForwarder(
    private val kind: Int,
    private val callback: Function1<Any?, Unit>,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                callback(TextEvent(value as String, 5))
                Unit
            }

            1 -> { // only whole numbers are forwarded
                val raw = value as String
                // Text that is not a whole number, such as "12a", "1.5" or "", is dropped, so the
                // callback sees only valid values.
                val number = raw.toIntOrNull()
                if (number != null) {
                    callback(NumberEvent(number, 11))
                }
                Unit
            }

            2 -> {
                callback(ToggleEvent(3, value as Boolean))
                Unit
            }

            3 -> {
                callback(ToggleEvent(4, value as Boolean))
                Unit
            }

            4 -> {
                callback(ToggleEvent(5, value as Boolean))
                Unit
            }

            5 -> {
                callback(ToggleEvent(6, value as Boolean))
                Unit
            }

            6 -> { // empty or numeric input only
                val uri = value as String
                // The raw string is forwarded, not the parsed number, and an empty string is
                // allowed so the field can be cleared.
                if (uri.isEmpty() || parseLocalizedDouble(uri) != null) {
                    callback(uri)
                }
                Unit
            }

            7 -> { // empty or numeric input only
                val spec = value as String
                if (spec.isEmpty() || parseLocalizedDouble(spec) != null) {
                    callback(spec)
                }
                Unit
            }

            else -> {
                val sliderValue = value as Int
                // Integer division drops the remainder before the offset: 250 gives 2 + 99 = 101,
                // and any value from 0 to 99 gives 99.
                callback(sliderValue / 100 + 99)
                Unit
            }
        }
    }
}
