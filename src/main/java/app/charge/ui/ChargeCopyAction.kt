/*
 * Copies a stored charge, moves it to the current time and passes it to onResult. The odometer and
 * energy values are fixed when the action is built, while the time and notes are read from state
 * when it runs.
 */
package app.charge.ui

import androidx.compose.runtime.MutableState
import com.solmeto.app.data.local.entity.ChargeEntity

class ChargeCopyAction(private val onResult: (ChargeEntity) -> Unit, private val charge: ChargeEntity, private val odometerStart: Int?, private val odometerEnd: Int?, private val energyStart: Double?, private val energyEnd: Double?, private val energyAdded: Double?, private val nowTs: MutableState<Long>, private val notes: MutableState<String>) : Function0<Unit> {

    override fun invoke() {
        val startTs = nowTs.value
        // The end time moves by the same amount as the start time
        val endTs = charge.endTs?.let { (nowTs.value - charge.startTs) + it }
        onResult(
            charge.copy(
                startTs = startTs,
                endTs = endTs,
                odometerStart = odometerStart,
                odometerEnd = odometerEnd,
                energyStart = energyStart,
                energyEnd = energyEnd,
                notes = notes.value,
                energyAdded = energyAdded
            )
        )
    }
}
