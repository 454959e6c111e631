/*
 * Draws the battery-health screen from the view model's state flow and reloads insights whenever
 * the selected period changes. Every chip and button calls back into the view model through
 * action, which pairs the view model with a small integer, and the screen itself changes no state.
 * Loss-per-day figures go through perDay, so a missing value shows as a dash.
 */
package app.health

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.llm.Candidate
import app.ui.actions.DetailRow
import app.ui.summary.ChargeScreenKt
import com.solmeto.app.R
import com.solmeto.app.ui.theme.AppColors

/**
 * Indexed by each StatsPeriod's position in values(), so its order must follow StatsPeriod's
 * declaration order, one label per period.
 */
private val periodLabels = listOf(
    R.string.charge_period_today, R.string.charge_period_week, R.string.charge_period_month, R.string.charge_period_year, R.string.charge_period_all,
)

/**
 * Two decimals and a percent sign in the default locale, so 0.1234 becomes "0.12 %" (or "0,12 %"
 * where a comma is the decimal mark); null becomes an em dash.
 */
private fun perDay(value: Double?) = value?.let { String.format("%.2f %%", it) } ?: "\u2014"

/**
 * The unchecked cast lets every button take the lambda as a plain no-argument callback; buttons
 * differ only by the index passed in.
 */
@Suppress("UNCHECKED_CAST")
private fun action(viewModel: BatteryHealthViewModel, index: Int) = ScreenActionLambda(viewModel, index) as () -> Unit

/**
 * The battery-health screen over [viewModel]'s state: the period, the banner, the state of health with the SoC lost
 * per day since the last charge and since the oldest reading and its note, the idle-drain averages, the insights of
 * the period (or of 7 or 30 days); the expanded loss figures, the details and the two tabs with their starts.
 */
@Composable
fun BatteryHealthScreen(onBack: () -> Unit, viewModel: BatteryHealthViewModel) {
    // Collected as state so each new BatteryHealthState from the view model recomposes the screen.
    val s by viewModel.uiState.collectAsState()
    // Runs on first composition and again each time the selected period changes, cancelling a load
    // still running for the previous period.
    LaunchedEffect(s.selectedPeriod) { viewModel.loadInsights() }
    Column(Modifier.fillMaxSize().background(AppColors.background).verticalScroll(rememberScrollState()).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text(stringResource(R.string.charge_back), color = AppColors.Accent) }
            Text(stringResource(R.string.health_title), color = AppColors.TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Chip i gets index 9 + i, so the five labelled periods use indexes 9 to 13; a chip
            // shows as selected when its period equals the state's.
            StatsPeriod.values().forEachIndexed { i, period ->
                ChargeScreenKt.showSelectableChip(stringResource(periodLabels[i]), s.selectedPeriod == period, action(viewModel, 9 + i))
            }
        }
        val sinceCharge = s.sohValueDays
        val sinceOldest = s.sohNoteDays
        // The third argument is true when the loss since the last charge is no greater than the
        // loss since the oldest reading (0.05 against 0.08 gives true), false when greater, and
        // null when either figure is missing.
        ChargeScreenKt.StatusBanner(s.sohValid, s.idleDrainCount > 0,
            if (sinceCharge != null && sinceOldest != null) sinceCharge <= sinceOldest else null)
        Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = AppColors.CardBackground)) {
            // Without a valid SoH the label becomes a dash, whatever sohLabel holds.
            SohCardContent(if (s.sohValid) s.sohLabel else "\u2014", AppColors.Accent, perDay(sinceCharge), AppColors.TextPrimary,
                perDay(sinceOldest), AppColors.TextSecondary)
            if (s.sohNote.isNotBlank()) Text(s.sohNote, Modifier.padding(start = 12.dp, bottom = 8.dp), color = AppColors.TextMuted, fontSize = 12.sp)
        }
        // The average drain percent has one decimal and the average power is rounded to whole
        // watts; the count is widened to Long for the card.
        ChargeScreenKt.InfoCard(stringResource(R.string.health_idle_drain), String.format("%.1f %%", s.idleDrainAvgPercent),
            String.format("%.0f W", s.idleDrainAvgPower), s.idleDrainCount.toLong(), Modifier)
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            TextButton(onClick = action(viewModel, 0)) { Text(stringResource(R.string.health_expand), color = AppColors.Accent) }
            TextButton(onClick = action(viewModel, 5)) { Text(stringResource(R.string.health_details), color = AppColors.Accent) }
            TextButton(onClick = action(viewModel, 1)) { ComposableLambdas.firstContent.invoke(currentComposer, 0) }
            TextButton(onClick = action(viewModel, 3)) { ComposableLambdas.secondContent.invoke(currentComposer, 0) }
        }
        if (s.expanded) {
            DetailRow(stringResource(R.string.health_loss_since_charge), perDay(sinceCharge))
            DetailRow(stringResource(R.string.health_loss_since_oldest), perDay(sinceOldest))
        }
        if (s.showDetails) {
            DetailRow("SoH", if (s.sohValid) s.sohLabel else "\u2014")
            DetailRow(stringResource(R.string.health_note), s.sohNote.ifBlank { "\u2014" })
        }
        // Tab one wins when both flags are set; its start value is truncated to a Long, so 12.7
        // shows as 12 and a missing value as 0, and its button uses index 2 where tab two's uses
        // 4.
        if (s.tabOne || s.tabTwo) {
            val tab = if (s.tabOne) 1 else 2
            ChargeScreenKt.FormattedValue(stringResource(R.string.health_tab_start), (if (tab == 1) s.tabOneValue else s.tabTwoValue)?.toLong() ?: 0L)
            TextButton(onClick = action(viewModel, if (tab == 1) 2 else 4)) { Text(stringResource(R.string.health_tab_start_now), color = AppColors.Accent) }
        }
        ChargeScreenKt.showIconLabel(Icons.Outlined.Info, stringResource(R.string.health_insights), s.insights != null)
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            TextButton(onClick = action(viewModel, 15)) { Text(stringResource(R.string.health_insights_7), color = AppColors.Accent) }
            TextButton(onClick = action(viewModel, 16)) { Text(stringResource(R.string.health_insights_30), color = AppColors.Accent) }
        }
        // Copied to a local so the null check below holds for every read, since s is read through
        // a delegate.
        val insights = s.insights
        if (insights != null) {
            Text(insights.title, color = AppColors.TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            if (insights.summary.isNotBlank()) Text(insights.summary, color = AppColors.TextSecondary, fontSize = 13.sp)
            // Only items that are Candidate instances become rows; anything else in the list is
            // skipped.
            for (item in insights.insights) {
                if (item is Candidate) DetailRow(item.title, item.summary, small = true)
            }
        }
    }
}
