package charges

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.charge.ui.FlagState
import app.ui2.TripsState
import com.solmeto.app.R
import com.solmeto.app.ui.theme.AppColors

/**
 * The column header above an open day's rows (a list item of ActionDispatcher kinds 12 and 21): kind 0 the
 * charges' (time and type; kWh and cost), any other the trips' (time and distance; cost), the cost in the
 * currency of [state] (the screen's FlagState or TripsState).
 */
class ChargeHeaderLambda(private val state: MutableState<*>, private val kind: Int) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            val value = state.value
            val currency = if (value is FlagState) value.currency else (value as TripsState).currency
            Row(Modifier.fillMaxWidth().padding(start = 36.dp, end = 12.dp, top = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(stringResource(if (kind == 0) R.string.charge_header_time else R.string.trips_header_time), color = AppColors.TextMuted, fontSize = 11.sp)
                Text(stringResource(if (kind == 0) R.string.charge_header_amount else R.string.trips_header_amount, currency), color = AppColors.TextMuted, fontSize = 11.sp)
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
