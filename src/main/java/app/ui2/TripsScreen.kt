/*
 * Draws the trips screen from TripsViewModel's state flow: each control calls a view-model method,
 * the method updates the state, and the new state recomposes the screen. The filter switches,
 * totals card, months chart and list all read one snapshot of that state per composition. A
 * non-null selectedTrip shows the detail dialog, and a non-null editingTrip shows the editor. The
 * detail dialog loads the trip's points itself through the view model's point DAO and draws them
 * on an osmdroid map.
 */
package app.ui2

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.settings.MiscUtils
import app.ui.actions.DetailRow
import app.ui.summary.ChargeScreenKt
import com.solmeto.app.R
import com.solmeto.app.data.local.entity.TripEntity
import com.solmeto.app.data.local.entity.TripPointEntity
import com.solmeto.app.ui.theme.AppColors
import com.solmeto.app.SolmeToApp
import components.fieldColors
import dispatch.ActionDispatcher
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView

/**
 * Indexed by the position of each value in TripFilter.values(), so this order must match the
 * enum's order (ALL, WITH_DISTANCE, NO_DISTANCE); a filter added without a label here makes the
 * loop throw an index-out-of-bounds error.
 */
private val filterLabels = listOf(R.string.trips_filter_all, R.string.trips_filter_distance, R.string.trips_filter_no_distance)

/**
 * One decimal in the default locale, so 12.345 becomes "12.3 km" (the separator may be a comma),
 * and null becomes an em dash; kwh below follows the same rule.
 */
private fun km(value: Double?) = value?.let { String.format("%.1f km", it) } ?: "\u2014"

private fun kwh(value: Double?) = value?.let { String.format("%.1f kWh", it) } ?: "\u2014"

/**
 * The trips screen over [viewModel]'s state: the filter, the totals, the chart of the months (a tap selects a bar),
 * the trips by month and day (ActionDispatcher kind 21); a trip's detail with its route, and its editor.
 */
@Composable
fun TripsScreen(onBack: () -> Unit, viewModel: TripsViewModel) {
    @Suppress("UNCHECKED_CAST")
    val state = viewModel.state.collectAsState() as MutableState<TripsState>
    // One read of the state per composition, so every part below shows the same snapshot.
    val s = state.value
    Column(Modifier.fillMaxSize().background(AppColors.background).padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text(stringResource(R.string.charge_back), color = AppColors.Accent) }
            Text(stringResource(R.string.trips_title), color = AppColors.TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Each switch is on only for the current filter; a tap sets that filter, and the view
            // model then regroups the rows under it.
            TripFilter.values().forEachIndexed { i, filter ->
                ChargeScreenKt.LabeledSwitch(stringResource(filterLabels[i]), s.filter == filter) { viewModel.setFilter(filter) }
            }
        }
        Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = AppColors.CardBackground)) {
            Column(Modifier.padding(12.dp)) {
                DetailRow(stringResource(R.string.trips_distance), km(s.totalDistanceKm))
                DetailRow(stringResource(R.string.trips_kwh), kwh(s.totalKwh))
                // The view model stores 0.0 when the filtered trips have no distance, so this line
                // then reads "0.0 /100" rather than a dash.
                DetailRow(stringResource(R.string.trips_consumption), String.format("%.1f /100", s.avgConsumption))
                DetailRow(stringResource(R.string.trips_cost), String.format("%.2f %s", s.totalCost, s.currency))
            }
        }
        TripsChart(s.chartBars, s.selectedBar) { viewModel.selectBar(it) }
        // Weight 1 gives the list all the height left under the chart, so only the list scrolls.
        LazyColumn(Modifier.weight(1f)) {
            // The months, their open days and the open days' trips (dispatch.ActionDispatcher kind 21).
            ActionDispatcher(state, 21, viewModel)(this)
        }
    }
    // editTrip sets editingTrip but keeps selectedTrip, so while editing both dialogs are
    // composed; closeTrip and saveTrip clear both together.
    val selected = s.selectedTrip
    if (selected != null) TripDetailDialog(selected, s.currency, s.tileSource, viewModel)
    val editing = s.editingTrip
    if (editing != null) TripEditDialog(editing, viewModel)
}

/** The months' distances as bars (ChartRenderer); a tap selects a bar and shows its tooltip (TripChartLoader). */
@Composable
private fun TripsChart(bars: List<ChartBar>, selected: Int?, onSelect: (Int) -> Unit) {
    // Pixels per dp, used both to size the chart's text paints and as the scale for laying out the
    // chart and its taps.
    val scale = LocalDensity.current.density
    val unit = stringResource(R.string.trips_chart_unit)
    val valueFormat = stringResource(R.string.trips_chart_value)
    // Keyed only on scale, so the paints are built once per density. ChartRenderer takes them by
    // position (the first, then the other four), so their order here matters.
    val paints = remember(scale) {
        // Text size is density times the given size, for example 10 at density 2.75 gives 27.5 px.
        fun paint(color: Int, size: Float, align: Paint.Align) = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color; textSize = size * scale; textAlign = align }
        listOf(
            paint(AppColors.TextMuted.toArgb(), 10f, Paint.Align.RIGHT),
            paint(AppColors.Surface.toArgb(), 12f, Paint.Align.CENTER),
            paint(AppColors.Accent.toArgb(), 12f, Paint.Align.CENTER).apply { style = Paint.Style.STROKE; strokeWidth = scale },
            paint(AppColors.TextPrimary.toArgb(), 14f, Paint.Align.CENTER),
            paint(AppColors.TextSecondary.toArgb(), 11f, Paint.Align.CENTER),
        )
    }
    // 0.0 when there are no bars.
    val maxValue = bars.maxOfOrNull { it.value } ?: 0.0
    // Keyed on bars and selected, so the tap handler restarts with the current bars and selection
    // whenever either changes.
    Canvas(Modifier.fillMaxWidth().height(160.dp).pointerInput(bars, selected) { TripChartLoader(scale, bars, onSelect, selected) }) {
        ChartRenderer(scale, maxValue, paints[0], bars, selected, SummaryChartUnit.Meters, unit, unit, valueFormat,
            paints[1], paints[2], paints[3], paints[4])(this)
    }
}

/** A trip opened from its row: its figures and its route on the map, coloured by speed (ActionDispatcher kind 20). */
@Composable
private fun TripDetailDialog(trip: TripEntity, currency: String, tileSource: String, viewModel: TripsViewModel) {
    // Starts as an empty list and reloads whenever another trip id is opened, so the map is
    // missing until the query returns at least two points.
    val points by produceState<List<TripPointEntity>>(emptyList(), trip.id) { value = viewModel.tripPointDao.getForTrip(trip.id) }
    AlertDialog(
        onDismissRequest = { viewModel.closeTrip() },
        containerColor = AppColors.Surface,
        title = { Text(SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(trip.startTs)), color = AppColors.TextPrimary) },
        text = {
            Column {
                DetailRow(stringResource(R.string.trips_distance), km(trip.distanceKm))
                DetailRow(stringResource(R.string.trips_kwh), kwh(trip.kwhConsumed))
                // Shows the stored per-100 value without recomputing it from the distance and kWh
                // above.
                DetailRow(stringResource(R.string.trips_consumption), trip.kwhPer100km?.let { String.format("%.1f /100", it) } ?: "\u2014")
                DetailRow(stringResource(R.string.trips_cost), trip.cost?.let { String.format("%.2f %s", it, currency) } ?: "\u2014")
                // Shown when at least one end is known, and a missing end becomes a dash, for
                // example "80 → —".
                if (trip.socStart != null || trip.socEnd != null) DetailRow("SOC %", "${trip.socStart ?: "\u2014"} \u2192 ${trip.socEnd ?: "\u2014"}")
                // A route needs at least two points, so trips with fewer get no map.
                if (points.size >= 2) {
                    // On the "amap" tiles the route is drawn in their GCJ-02 coordinates, as the place map does.
                    val amap = tileSource == "amap"
                    // Each point is converted again on every recomposition, and the result goes
                    // only to the map's update call below.
                    val route = points.map { p -> if (amap) MiscUtils.wgs84ToGcj02(p.lat, p.lon).let { GeoPoint(it.first, it.second) } else GeoPoint(p.lat, p.lon) }
                    // The factory builds the MapView once; after that only the update block runs
                    // on each recomposition, with the current route and points.
                    AndroidView(
                        factory = { context ->
                            MapView(context).apply {
                                // The tile source is chosen when the view is created, with the
                                // same test as the coordinate conversion above.
                                setTileSource(if (amap) SolmeToApp.amapTileSource else TileSourceFactory.MAPNIK)
                                setMultiTouchControls(true)
                                zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
                                // Starts at zoom level 14, and zoom buttons are hidden, so
                                // pinching is the only way to zoom.
                                controller.setZoom(14.0)
                            }
                        },
                        modifier = Modifier.fillMaxWidth().height(220.dp).padding(top = 8.dp),
                        update = { map -> ActionDispatcher(route, 20, points).invoke(map) },
                    )
                }
            }
        },
        confirmButton = { TextButton(onClick = { viewModel.closeTrip() }) { Text(stringResource(android.R.string.ok), color = AppColors.Accent) } },
        dismissButton = { TextButton(onClick = { viewModel.editTrip(trip) }) { Text(stringResource(R.string.trips_edit), color = AppColors.Accent) } },
    )
}

/** A trip's editor: distance, kWh and cost; the consumption follows them. */
@Composable
private fun TripEditDialog(trip: TripEntity, viewModel: TripsViewModel) {
    // Keyed on the trip, so opening another trip resets the fields; a null value starts as an
    // empty field.
    val distance = remember(trip) { mutableStateOf(trip.distanceKm?.toString() ?: "") }
    val energy = remember(trip) { mutableStateOf(trip.kwhConsumed?.toString() ?: "") }
    val cost = remember(trip) { mutableStateOf(trip.cost?.toString() ?: "") }
    // On save, each field has ',' replaced by '.' and is parsed; text that does not parse (an
    // empty field included) is stored as null. Consumption is recomputed as kWh / km × 100, so 12
    // kWh over 80 km gives 15.0, and it is null when either value is missing or the distance is
    // not above 0.
    AlertDialog(
        onDismissRequest = { viewModel.closeTrip() },
        containerColor = AppColors.Surface,
        title = { Text(stringResource(R.string.trips_edit), color = AppColors.TextPrimary) },
        text = {
            Column {
                // The fields hold raw text and accept anything while typing; the text is only
                // parsed when saving.
                OutlinedTextField(distance.value, { distance.value = it }, label = { Text(stringResource(R.string.trips_distance)) }, singleLine = true, colors = fieldColors())
                OutlinedTextField(energy.value, { energy.value = it }, label = { Text(stringResource(R.string.trips_kwh)) }, singleLine = true, colors = fieldColors())
                OutlinedTextField(cost.value, { cost.value = it }, label = { Text(stringResource(R.string.trips_cost)) }, singleLine = true, colors = fieldColors())
            }
        },
        confirmButton = {
            TextButton(onClick = {
                val km = distance.value.replace(',', '.').toDoubleOrNull()
                val used = energy.value.replace(',', '.').toDoubleOrNull()
                val per100 = if (km != null && used != null && km > 0.0) used / km * 100.0 else null
                viewModel.saveTrip(trip.copy(distanceKm = km, kwhConsumed = used, kwhPer100km = per100, cost = cost.value.replace(',', '.').toDoubleOrNull()))
            }) { Text(stringResource(R.string.trips_save), color = AppColors.Accent) }
        },
        dismissButton = { TextButton(onClick = { viewModel.closeTrip() }) { Text(stringResource(android.R.string.cancel), color = AppColors.TextSecondary) } },
    )
}
