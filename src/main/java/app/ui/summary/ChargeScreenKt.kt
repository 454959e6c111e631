/*
 * Draws the charging screen and its dialogs from ChargeViewModel's state, plus small cards, chips,
 * rows and a bar chart that it and the battery-health screen share. ChargingScreen reads one
 * FlagState snapshot per recomposition and routes each click to the view model through numbered
 * ChargeViewModelAction kinds or DispatchTask. The detail, editor and copy dialogs open from state
 * fields (selectedCharge, editingCharge, copyingCharge), so closing one means clearing that field
 * in the view model, not a local flag. Saves run through SaveChargeCoroutine on the view model's
 * scope, so they keep running after the dialog leaves the composition.
 */
package app.ui.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.charge.ui.ButtonContentLambda
import app.charge.ui.ChargeButtonContent
import app.charge.ui.ChargeCopyAction
import app.charge.ui.ChargeFilterLambdas
import app.charge.ui.ChargeFilterType
import app.charge.ui.ChargeUiLambdas
import app.charge.ui.ChargeViewModel
import app.charge.ui.ChargeViewModelAction
import app.charge.ui.FlagState
import app.charge.ui.SaveChargeCoroutine
import app.charge.ui.StatsPeriod
import app.charge.ui.chargeCost
import app.detail.IconCache
import app.settings.Emphasis
import app.settings.actionButton
import app.settings.emphasizedButton
import app.ui.actions.DetailRow
import app.ui.actions.DispatchTask
import dispatch.ActionDispatcher
import app.widgets.HeaderRow
import com.solmeto.app.R
import com.solmeto.app.data.local.dao.ChargeSummary
import com.solmeto.app.data.local.entity.ChargeEntity
import com.solmeto.app.notify.BatteryHealthState
import com.solmeto.app.ui.theme.AppColors
import components.fieldColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The charging screen's shared pieces, reached as ChargeScreenKt.x from Kotlin and Java alike (an object, not a
 * file facade, so Kotlin callers can name it).
 */
object ChargeScreenKt {
    /** The last navigation notification MediaSessionListenerService saw (null when it was removed or is stale). */
    @JvmField
    @Volatile
    var cachedLoader: BatteryHealthState? = null

    /**
     * Pairs each period with the ChargeViewModelAction kind its chip sends. The list order is the
     * chips' order from left to right. The numbers only select a branch in ChargeViewModelAction.
     */
    private val periods = listOf(
        StatsPeriod.TODAY to 13, StatsPeriod.WEEK to 0, StatsPeriod.MONTH to 1, StatsPeriod.YEAR to 2, StatsPeriod.ALL to 3,
    )

    /**
     * Does the same for the AC/DC filter chips: ALL sends kind 4, AC kind 5 and DC kind 6.
     */
    private val filters = listOf(ChargeFilterType.ALL to 4, ChargeFilterType.AC to 5, ChargeFilterType.DC to 6)

    /**
     * Makes a new formatter on each call, so no SimpleDateFormat instance (which is not
     * thread-safe) is shared. The output is a two-digit day and month, a four-digit year and a
     * 24-hour time, in the default locale.
     */
    private fun dateTime(ts: Long) = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(ts))

    /**
     * The charging screen: the period and AC/DC chips, the period's totals with the all-time AC/DC split, the
     * charges by month and day (ActionDispatcher kind 12); a charge's detail with edit, copy and delete (asked
     * first), the editor of a new or edited charge and the copy of one.
     */
    @JvmStatic
    @Composable
    fun ChargingScreen(onBack: () -> Unit, viewModel: ChargeViewModel) {
        // Collecting the view model's state makes each new FlagState recompose the whole screen.
        @Suppress("UNCHECKED_CAST")
        val state = viewModel.state.collectAsState() as MutableState<FlagState>
        // Every branch below reads this one snapshot, so a single composition never mixes two
        // states.
        val s = state.value
        Column(Modifier.fillMaxSize().background(AppColors.background).padding(12.dp)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onBack) { Text(stringResource(R.string.charge_back), color = AppColors.Accent) }
                // weight(1f) gives the header all the width left between the back button and the
                // stats button.
                Box(Modifier.weight(1f)) {
                    // The title is shown with the selected period's label as its second line. The
                    // composer and changed flags (0) are passed by hand.
                    HeaderRow.drawHeader(0, AppColors.textPrimary, currentComposer, stringResource(R.string.charge_title), stringResource(periodLabel(s.period)))
                }
                // Kind 7 is the stats button's action. Its label comes from a shared lambda, which
                // is given this RowScope and the composer.
                Button(onClick = ChargeViewModelAction(viewModel, 7) as () -> Unit,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.Accent)) {
                    ChargeUiLambdas.statsHeaderLambda.invoke(this, currentComposer, 0)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                for ((period, kind) in periods) {
                    showSelectableChip(stringResource(periodLabel(period)), s.period == period, ChargeViewModelAction(viewModel, kind) as () -> Unit)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                for ((filter, kind) in filters) {
                    // Only ALL uses a translated string; AC and DC show the enum constant's name
                    // as it is.
                    LabeledSwitch(if (filter == ChargeFilterType.ALL) stringResource(R.string.charge_filter_all) else filter.name,
                        s.mode == filter, ChargeViewModelAction(viewModel, kind) as () -> Unit)
                }
            }
            // The placeholder shows only when there are no charges and no load or refresh is
            // running. During a first load the list branch draws instead, even with nothing in it
            // yet.
            if (!s.hasCharges && !s.isRefreshing && !s.isLoading) {
                EmptyState(0, currentComposer)
            } else {
                // chartShown is remembered inside this branch, so it resets to shown if the empty
                // state replaces the list and the list then comes back.
                val chartShown = remember { mutableStateOf(true) }
                // This string is read here because the LazyColumn builder is not composable; the
                // chart item uses the captured value.
                val kwhLabel = stringResource(R.string.charge_detail_kwh)
                // weight(1f) lets the list fill the height under the chip rows and scroll within
                // it.
                LazyColumn(Modifier.weight(1f)) {
                    item("summary") {
                        // The three lists match by index: labels[i] goes with kwh[i] and costs[i].
                        // AC comes first, then DC.
                        showBatteryStats(s.summary, s.currency, s.minKwh, s.maxKwh, s.capacityKwh, listOf("AC", "DC"),
                            listOf(s.acKwh, s.dcKwh), listOf(s.acCost, s.dcCost), Modifier.padding(vertical = 8.dp))
                    }
                    item("chart") {
                        // Tapping the card title flips chartShown, which shows or hides the chart
                        // below it.
                        TitledCard(stringResource(R.string.charge_chart), AppColors.accent, { chartShown.value = !chartShown.value }) {
                            // Tapping a bar sends its charge through DispatchTask kind 3.
                            if (chartShown.value) valueRangeChart(s.charges, kwhLabel, AppColors.accent) { DispatchTask(viewModel, 3, it).invoke() }
                        }
                    }
                    // The months, their open days and the open days' charges (dispatch.ActionDispatcher kind 12).
                    ActionDispatcher(state, 12, viewModel)(this)
                }
            }
        }
        // The dialogs come after the Column, so they draw over the screen. Each one appears only
        // while its state field is not null.
        val selected = s.selectedCharge
        if (selected != null) ChargeDetailDialog(selected, s, viewModel)
        val editing = s.editingCharge
        if (editing != null) {
            // Cancel sends kind 11. Save launches SaveChargeCoroutine with the edited charge, on
            // the view model's scope.
            IconCache.renderChargeDetail(editing, s.homeTariff, s.dcTariff, s.capacityKwh, s.currency, ChargeViewModelAction(viewModel, 11) as () -> Unit) {
                viewModel.viewModelScope.launch { SaveChargeCoroutine(it, viewModel)() }
            }
        }
        val copying = s.copyingCharge
        // The copy dialog clears copyingCharge itself when it closes, rather than going through a
        // ChargeViewModelAction.
        if (copying != null) CopyChargeDialog(copying, viewModel)
    }

    /**
     * The when is exhaustive with no else, so adding a StatsPeriod constant fails to compile until
     * it gets a label here.
     */
    private fun periodLabel(period: StatsPeriod): Int = when (period) {
        StatsPeriod.TODAY -> R.string.charge_period_today
        StatsPeriod.WEEK -> R.string.charge_period_week
        StatsPeriod.MONTH -> R.string.charge_period_month
        StatsPeriod.YEAR -> R.string.charge_period_year
        StatsPeriod.ALL -> R.string.charge_period_all
    }

    /** A tapped charge: its header (edit, copy, delete) and its values; delete asks first (ChargeButtonContent). */
    @Composable
    private fun ChargeDetailDialog(charge: ChargeEntity, s: FlagState, viewModel: ChargeViewModel) {
        // Keyed on charge, so the delete question resets to false whenever a different charge is
        // opened.
        val askDelete = remember(charge) { mutableStateOf(false) }
        // While delete is being asked, the return means only the question dialog is composed, not
        // the detail dialog as well.
        if (askDelete.value) {
            // Dismissing sends kind 12, the same action that closes the detail.
            // ChargeButtonContent 0 confirms the delete and 1 cancels it.
            AlertDialog(
                onDismissRequest = ChargeViewModelAction(viewModel, 12) as () -> Unit,
                containerColor = AppColors.Surface,
                text = { ChargeFilterLambdas.deleteDialogLambda.invoke(currentComposer, 0) },
                confirmButton = { ChargeButtonContent(viewModel, 0).invoke(currentComposer, 0) },
                dismissButton = { ChargeButtonContent(viewModel, 1).invoke(currentComposer, 0) },
            )
            return
        }
        AlertDialog(
            onDismissRequest = ChargeViewModelAction(viewModel, 12) as () -> Unit,
            containerColor = AppColors.Surface,
            title = {
                ChargeHeader(charge, ChargeViewModelAction(viewModel, 9) as () -> Unit, ChargeViewModelAction(viewModel, 10) as () -> Unit) {
                    askDelete.value = true
                }
            },
            text = {
                Column {
                    // A missing type shows as an em dash.
                    DetailRow(stringResource(R.string.charge_detail_type), charge.type ?: "\u2014")
                    // The end-time row appears only when endTs is set.
                    charge.endTs?.let { DetailRow(stringResource(R.string.charge_detail_end), dateTime(it)) }
                    // This row shows when either end of the charge is known, with a dash for the
                    // unknown side. For example, socStart 20 and socEnd null show "20 → —".
                    if (charge.socStart != null || charge.socEnd != null) {
                        DetailRow("SOC %", "${charge.socStart ?: "\u2014"} \u2192 ${charge.socEnd ?: "\u2014"}")
                    }
                    // String.format uses the default locale, so the decimal separator follows the
                    // device: 12.34 shows as "12.3" or "12,3".
                    DetailRow(stringResource(R.string.charge_detail_kwh), charge.kwhCharged?.let { String.format("%.1f", it) } ?: "\u2014")
                    // The cost is worked out by chargeCost from the home and DC tariffs, not
                    // stored on the charge, and shown with two decimals.
                    DetailRow(stringResource(R.string.charge_detail_cost), String.format("%.2f %s", chargeCost(charge, s.homeTariff, s.dcTariff), s.currency))
                    // A blank note does not get a row.
                    charge.notes?.takeIf { it.isNotBlank() }?.let { DetailRow(stringResource(R.string.charge_detail_notes), it) }
                }
            },
            confirmButton = {
                TextButton(onClick = ChargeViewModelAction(viewModel, 12) as () -> Unit) { ChargeUiLambdas.tabSelectorLambda.invoke(this, currentComposer, 0) }
            },
        )
    }

    /** The copy of a charge: now, with its notes; saved as a new charge (ChargeCopyAction keeps its duration). */
    @Composable
    private fun CopyChargeDialog(charge: ChargeEntity, viewModel: ChargeViewModel) {
        // The time is taken once when the dialog opens for this charge and does not move while it
        // stays open. ChargeCopyAction gets this same state.
        val nowTs = remember(charge) { mutableStateOf(System.currentTimeMillis()) }
        // The notes field starts with the source charge's notes, or empty when it has none.
        val notes = remember(charge) { mutableStateOf(charge.notes ?: "") }
        // Clearing copyingCharge makes the next recomposition drop the dialog. This lambda is also
        // the dismiss action.
        val close = { viewModel.state.update { it.copy(copyingCharge = null) } }
        AlertDialog(
            onDismissRequest = close,
            containerColor = AppColors.Surface,
            title = { Text(stringResource(R.string.charge_copy), color = AppColors.TextPrimary) },
            text = {
                Column {
                    DetailRow(stringResource(R.string.charge_detail_start), dateTime(nowTs.value))
                    OutlinedTextField(notes.value, { notes.value = it }, label = { Text(stringResource(R.string.charge_detail_notes)) },
                        colors = fieldColors())
                }
            },
            confirmButton = {
                TextButton(onClick = ChargeCopyAction({ copy ->
                    close()
                    // Setting the id to 0 means the copy does not carry the source charge's id
                    // into the save.
                    viewModel.viewModelScope.launch { SaveChargeCoroutine(copy.copy(id = 0), viewModel)() }
                }, charge, null, null, null, null, charge.energyAdded, nowTs, notes)) { ChargeUiLambdas.emptyStateLambda.invoke(this, currentComposer, 0) }
            },
            dismissButton = { TextButton(onClick = close) { ChargeUiLambdas.chargeListLambda.invoke(this, currentComposer, 0) } },
        )
    }

    /** A period chip: [text], in the accent colour while [selected]. */
    @JvmStatic
    @Composable
    fun showSelectableChip(text: String, selected: Boolean, onClick: () -> Unit) {
        // A selected period chip is filled with the accent colour and labelled in OnAccent; an
        // unselected one is labelled in TextSecondary.
        FilterChip(selected, onClick, label = { Text(text) }, colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = AppColors.Accent, selectedLabelColor = AppColors.OnAccent, labelColor = AppColors.TextSecondary))
    }

    /** An AC/DC filter chip: [text], outlined in the accent colour while [selected]. */
    @JvmStatic
    @Composable
    fun LabeledSwitch(text: String, selected: Boolean, onClick: () -> Unit) {
        // A selected filter chip uses the surface colour with an accent label, so it stands out
        // less than a period chip; an unselected one is muted.
        FilterChip(selected, onClick, label = { Text(text) }, colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = AppColors.Surface, selectedLabelColor = AppColors.Accent, labelColor = AppColors.TextMuted))
    }

    /** What the charging screen shows before any charge is recorded (a placeholder shape and the hint). */
    @JvmStatic
    fun EmptyState(changed: Int, composer: Composer) = invokeComposable({
        // Because the body runs through invokeComposable, callers that are not composable, such as
        // Java callers, can draw it with their own composer and changed flags.
        Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Box(Modifier.size(48.dp).background(AppColors.Border, RoundedCornerShape(24.dp)))
            Spacer(Modifier.size(12.dp))
            Text(stringResource(R.string.charge_empty), color = AppColors.TextSecondary, fontSize = 15.sp)
        }
    }, composer, changed)

    /**
     * The period's totals: sessions, kWh and cost in [currency], the smallest and largest charge, the average
     * charge's share of [capacityKwh]; then one row per [labels] entry with its kWh ([kwh]) and cost ([costs]).
     */
    @JvmStatic
    @Composable
    fun showBatteryStats(summary: ChargeSummary, currency: String, minKwh: Double?, maxKwh: Double?, capacityKwh: Double,
        labels: List<*>, kwh: List<*>, costs: List<*>, modifier: Modifier) {
        Card(modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = AppColors.CardBackground)) {
            Column(Modifier.padding(12.dp)) {
                DetailRow(stringResource(R.string.charge_stats_sessions), summary.sessionCount.toString())
                DetailRow(stringResource(R.string.charge_detail_kwh), String.format("%.1f", summary.totalKwh), AppColors.accent)
                DetailRow(stringResource(R.string.charge_detail_cost), String.format("%.2f %s", summary.totalCost, currency))
                if (minKwh != null && maxKwh != null) {
                    // The smallest and largest charge are shown only when both are known.
                    DetailRow(stringResource(R.string.charge_stats_range), String.format("%.1f \u2013 %.1f", minKwh, maxKwh), small = true)
                }
                if (summary.sessionCount > 0 && capacityKwh > 0.0) {
                    // The average charge as a percent of capacity is totalKwh / sessionCount /
                    // capacityKwh × 100. For example, 120 kWh over 4 sessions with 60 kWh capacity
                    // gives 30 / 60 × 100, shown as "50%". The guard above stops a division by
                    // zero sessions or zero capacity.
                    DetailRow(stringResource(R.string.charge_stats_share), String.format("%.0f%%", summary.totalKwh / summary.sessionCount / capacityKwh * 100.0), small = true)
                }
                for (i in labels.indices) {
                    // The kwh and costs lists must be at least as long as labels and hold Doubles,
                    // since each entry is cast.
                    DetailRow(labels[i].toString(), String.format("%.1f \u2022 %.2f %s", kwh[i] as Double, costs[i] as Double, currency), small = true, indent = true)
                }
            }
        }
    }

    /**
     * The period's charges as bars of their kWh (longest = the largest charge), each labelled with its day, in
     * [color] (a packed Compose colour); a tap on a bar hands its charge to [onSelect].
     */
    @JvmStatic
    @Composable
    fun valueRangeChart(charges: List<*>, label: String, color: Long, onSelect: (Any?) -> Unit) {
        // Entries that are not a ChargeEntity are skipped and get no bar.
        val shown = charges.filterIsInstance<ChargeEntity>()
        // A charge with unknown kWh counts as 0. An empty list gives a max of 0.
        val max = shown.maxOfOrNull { it.kwhCharged ?: 0.0 } ?: 0.0
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(label, color = AppColors.TextSecondary, fontSize = 12.sp)
            for (charge in shown) {
                val kwh = charge.kwhCharged ?: 0.0
                Row(Modifier.fillMaxWidth().clickable { onSelect(charge) }, verticalAlignment = Alignment.CenterVertically) {
                    // Each bar is labelled with the day and month its charge started.
                    Text(SimpleDateFormat("dd.MM", Locale.getDefault()).format(Date(charge.startTs)), Modifier.width(48.dp),
                        color = AppColors.TextMuted, fontSize = 11.sp)
                    Box(Modifier.weight(1f)) {
                        // Bar width is kwh / max, kept between 2 % and 100 % so a zero charge
                        // still shows a sliver. For example, 11 kWh with a largest charge of 44
                        // gives a quarter width. With max 0, every bar is 2 %.
                        Box(Modifier.fillMaxWidth(if (max > 0.0) (kwh / max).toFloat().coerceIn(0.02f, 1f) else 0.02f).height(12.dp)
                            .background(Color(color.toULong()), RoundedCornerShape(3.dp)))
                    }
                    // The value is shown with one decimal next to the bar, in the default locale.
                    Text(String.format("%.1f", kwh), Modifier.width(48.dp).padding(start = 6.dp), color = AppColors.TextPrimary, fontSize = 11.sp)
                }
            }
        }
    }

    /** A card with a [title] in [color] (a packed Compose colour) over its [content]; a tap on the title runs [onClick]. */
    @JvmStatic
    @Composable
    fun TitledCard(title: String, color: Long, onClick: () -> Unit, content: @Composable () -> Any?) {
        Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = AppColors.CardBackground)) {
            Column(Modifier.padding(12.dp)) {
                // The packed colour's Long is read as unsigned bits to rebuild the Compose Color.
                // Only the title is clickable, not the content.
                Text(title, Modifier.fillMaxWidth().clickable(onClick = onClick), color = Color(color.toULong()), fontSize = 14.sp,
                    fontWeight = FontWeight.Bold)
                content()
            }
        }
    }

    /** [label] and its [value] on one line, the value in [color] (a packed Compose colour); a tap runs [onClick]. */
    @JvmStatic
    @Composable
    fun clickableLabel(label: String, value: String, color: Long, onClick: () -> Unit) {
        // The whole row is clickable, with the label at the start and the value at the end.
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label, color = AppColors.TextSecondary, fontSize = 14.sp)
            Text(value, color = Color(color.toULong()), fontSize = 14.sp)
        }
    }

    /** A charge's header in its detail: when it started, and its edit, copy and delete actions. */
    @JvmStatic
    @Composable
    fun ChargeHeader(charge: ChargeEntity, onEdit: () -> Unit, onCopy: () -> Unit, onDelete: () -> Unit) {
        Column {
            // Shows the start time with the charge's source, which is empty when the source is
            // null.
            actionButton(dateTime(charge.startTs), charge.source ?: "", true, Modifier)
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                emphasizedButton(stringResource(R.string.charge_edit), onEdit, Emphasis.Secondary, true)
                emphasizedButton(stringResource(R.string.charge_copy), onCopy, Emphasis.Secondary, true)
                // Delete uses Warning emphasis to set it apart from edit and copy.
                emphasizedButton(stringResource(R.string.charge_delete), onDelete, Emphasis.Warning, true)
            }
        }
    }

    /**
     * The battery-health screen's banner: whether the state of health is known ([sohValid]), whether idle drain was
     * recorded ([hasIdleDrain]) and whether the loss since the last charge is below the long-run one
     * ([lossBelowAverage], null while either is unknown).
     */
    @JvmStatic
    @Composable
    fun StatusBanner(sohValid: Boolean, hasIdleDrain: Boolean, lossBelowAverage: Boolean?) {
        // The banner turns to the warning colour when the state of health is unknown or the loss
        // is not below average. An unknown loss (null) alone keeps the success colour.
        val color = if (!sohValid || lossBelowAverage == false) AppColors.Warning else AppColors.Success
        // The tint is the banner colour at 15 % opacity, with the text drawn in the full colour.
        Column(Modifier.fillMaxWidth().background(color.copy(alpha = 0.15f), RoundedCornerShape(12.dp)).padding(12.dp)) {
            Text(stringResource(if (sohValid) R.string.health_soh_known else R.string.health_soh_unknown), color = color, fontSize = 14.sp)
            Text(stringResource(if (hasIdleDrain) R.string.health_idle_recorded else R.string.health_idle_none), color = AppColors.TextSecondary, fontSize = 12.sp)
            // The loss line is left out entirely while the comparison is unknown.
            if (lossBelowAverage != null) {
                Text(stringResource(if (lossBelowAverage) R.string.health_loss_below else R.string.health_loss_above), color = AppColors.TextSecondary, fontSize = 12.sp)
            }
        }
    }

    /** A card of one figure: [title], its [value] and [note], and how many readings ([count]) it comes from. */
    @JvmStatic
    @Composable
    fun InfoCard(title: String, value: String, note: String, count: Long, modifier: Modifier) {
        Card(modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = AppColors.CardBackground)) {
            Column(Modifier.padding(12.dp)) {
                Text(title, color = AppColors.Accent, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(value, color = AppColors.TextPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                // The reading count appears as a small row under the value, labelled by note.
                DetailRow(note, count.toString(), small = true)
            }
        }
    }

    /** [label] and the time [millis] (day and time; a dash for none). */
    @JvmStatic
    @Composable
    fun FormattedValue(label: String, millis: Long) {
        // Zero or a negative time shows a dash, not a date.
        DetailRow(label, if (millis > 0L) dateTime(millis) else "\u2014")
    }

    /** A section title: [icon] and [text], muted while not [enabled]. */
    @JvmStatic
    @Composable
    fun showIconLabel(icon: ImageVector, text: String, enabled: Boolean = true) {
        // Both the icon and the text take the same colour, so a disabled section is muted as a
        // whole.
        val color = if (enabled) AppColors.Accent else AppColors.TextMuted
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, tint = color)
            Spacer(Modifier.width(8.dp))
            Text(text, color = color, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }

    /**
     * Calls a composable body with an explicit composer and changed flags, so plain functions such
     * as EmptyState can draw it without being composable themselves.
     */
    @Suppress("UNCHECKED_CAST")
    private fun invokeComposable(body: @Composable () -> Unit, composer: Composer, changed: Int) {
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
