package app.ui2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.SettingsRepository
import app.data.repository.TripRepository
import com.solmeto.app.data.local.dao.TripPointDao
import com.solmeto.app.data.local.entity.TripEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The trips screen (also called MonthViewModel and trips.TripsViewModel by its callers): trips grouped
 * by month and day under a filter, with totals and a bar chart of the months.
 */
class TripsViewModel(
    val tripRepository: TripRepository,
    val tripPointDao: TripPointDao,
    val settings: SettingsRepository,
) : ViewModel() {

    val state = MutableStateFlow(TripsState())

    init {
        viewModelScope.launch { TileSourceUpdater(this@TripsViewModel) }
        viewModelScope.launch {
            settings.getSettings().collect { preset ->
                state.update { it.copy(currency = preset?.currencySymbol ?: it.currency) }
            }
        }
        viewModelScope.launch {
            // A new filter regroups the same rows; a change of the table regroups under the filter.
            combine(tripRepository.tripDao.getAll(), state.map { it.filter }.distinctUntilChanged()) { trips, _ -> trips }
                .collect { onTrips(it) }
        }
    }

    /** Opens [trip] (a tap on its row). */
    fun selectTrip(trip: TripEntity) {
        state.update { it.copy(selectedTrip = trip) }
    }

    /** Starts editing [trip]'s values (the row's secondary action). */
    fun editTrip(trip: TripEntity) {
        state.update { it.copy(editingTrip = trip) }
    }

    /** Closes the opened trip and its editor. */
    fun closeTrip() {
        state.update { it.copy(selectedTrip = null, editingTrip = null) }
    }

    /** Stores [trip]'s edited values (the list follows the table) and closes the editor and the trip. */
    fun saveTrip(trip: TripEntity) {
        state.update { it.copy(selectedTrip = null, editingTrip = null) }
        viewModelScope.launch { tripRepository.tripDao.update(trip) }
    }

    fun setFilter(filter: TripFilter) {
        state.update { it.copy(filter = filter) }
    }

    fun toggleMonth(key: MonthKey) {
        state.update { s ->
            s.copy(expandedMonths = s.expandedMonths.toMutableSet().apply { if (key.month in this) remove(key.month) else add(key.month) })
        }
    }

    fun toggleDay(key: DateKey) {
        state.update { s ->
            s.copy(expandedDays = s.expandedDays.toMutableSet().apply { if (key.day in this) remove(key.day) else add(key.day) })
        }
    }

    fun selectBar(index: Int?) {
        state.update { it.copy(selectedBar = index) }
    }

    fun onTrips(value: List<TripEntity>) {
                var trips = value
                // Filter 0 keeps every trip, 1 keeps trips with a positive distance, and 2 keeps
                // zero-distance trips. A null distance counts as 0.0.
                when (state.value.filter.ordinal) {
                    0 -> {}
                    1 -> trips = trips.filter { (it.distanceKm ?: 0.0) > 0.0 }
                    2 -> trips = trips.filter { (it.distanceKm ?: 0.0) == 0.0 }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Fresh formatter instances are created on each emission and use the default time
                // zone.
                val monthFormat = SimpleDateFormat("yyyy-MM", Locale.US)
                val dayFormat = SimpleDateFormat("dd.MM", Locale.US)
                // Group trips by month, then by day, with totals and kWh per 100 km
                val months = trips.groupBy { monthFormat.format(Date(it.startTs)) }.map { (month, monthTrips) ->
                    val days = monthTrips.groupBy { dayFormat.format(Date(it.startTs)) }.map { (day, dayTrips) ->
                        val dayDistanceKm = dayTrips.sumOf { it.distanceKm ?: 0.0 }
                        val dayKwh = dayTrips.sumOf { it.kwhConsumed ?: 0.0 }
                        // Example: 12 kWh over 80 km gives 15.0 kWh per 100 km. A zero distance
                        // gives 0.0 instead of dividing by zero.
                        val dayConsumption = if (dayDistanceKm > 0.0) dayKwh / dayDistanceKm * 100.0 else 0.0
                        val dayCost = dayTrips.sumOf { it.cost ?: 0.0 }
                        DateKey(day, dayDistanceKm, dayKwh, dayConsumption, dayCost, dayTrips)
                    }
                    val monthDistanceKm = monthTrips.sumOf { it.distanceKm ?: 0.0 }
                    val monthKwh = monthTrips.sumOf { it.kwhConsumed ?: 0.0 }
                    val monthConsumption = if (monthDistanceKm > 0.0) monthKwh / monthDistanceKm * 100.0 else 0.0
                    val monthCost = monthTrips.sumOf { it.cost ?: 0.0 }
                    MonthKey(month, monthDistanceKm, monthKwh, monthConsumption, monthCost, days)
                }
                val totalDistanceKm = trips.sumOf { it.distanceKm ?: 0.0 }
                val totalKwh = trips.sumOf { it.kwhConsumed ?: 0.0 }
                val avgConsumption = if (totalDistanceKm > 0.0) totalKwh / totalDistanceKm * 100.0 else 0.0
                val totalCost = trips.sumOf { it.cost ?: 0.0 }

                // Expand the first month and its first day when nothing is expanded yet
                val defaultMonth = months.firstOrNull()?.month
                val defaultDay = months.firstOrNull()?.days?.firstOrNull()?.day
                state.update { current ->
                    val expandedMonths = if (current.expandedMonths.isEmpty() && defaultMonth != null) {
                        setOf(defaultMonth)
                    } else {
                        current.expandedMonths
                    }
                    var expandedDays = current.expandedDays
                    if (expandedDays.isEmpty() && defaultDay != null) {
                        expandedDays = setOf(defaultDay)
                    }
                    current.copy(
                        months = months,
                        expandedMonths = expandedMonths,
                        expandedDays = expandedDays,
                        trips = trips,
                        totalDistanceKm = totalDistanceKm,
                        totalKwh = totalKwh,
                        avgConsumption = avgConsumption,
                        totalCost = totalCost,
                    )
                }
                // Called after the state update, so it sees the new months and totals.
                onTripsUpdated()
    }

    /** The chart: one bar per month, oldest on the left, its distance and trip count; a selection past the end is dropped. */
    fun onTripsUpdated() {
        state.update { s ->
            val bars = s.months.reversed().map { m -> ChartBar(m.month, m.distanceKm, m.days.sumOf { it.trips.size }) }
            s.copy(chartBars = bars, selectedBar = s.selectedBar?.takeIf { it in bars.indices })
        }
    }
}

/** Which trips the list shows: all, only those with a distance, only those without. */
enum class TripFilter { ALL, WITH_DISTANCE, NO_DISTANCE }

/** A month ("yyyy-MM") of trips with its totals and days, newest first. */
data class MonthKey(val month: String, val distanceKm: Double, val kwh: Double, val consumption: Double, val cost: Double, val days: List<DateKey>) {
    /** The month as the list keys it (ChargeGroup.key's counterpart). */
    val key: String get() = month
}

/** A day ("dd.MM") of trips with its totals. */
data class DateKey(val day: String, val distanceKm: Double, val kwh: Double, val consumption: Double, val cost: Double, val trips: List<TripEntity>) {
    /** The day as the list keys it (ChargeSubgroup.key's counterpart). */
    val key: String get() = day
}

data class TripsState(
    val filter: TripFilter = TripFilter.ALL,
    val months: List<MonthKey> = emptyList(),
    val expandedMonths: Set<String> = emptySet(),
    val expandedDays: Set<String> = emptySet(),
    val trips: List<TripEntity> = emptyList(),
    val totalDistanceKm: Double = 0.0,
    val totalKwh: Double = 0.0,
    val avgConsumption: Double = 0.0,
    val totalCost: Double = 0.0,
    val currency: String = "BYN",
    val chartBars: List<ChartBar> = emptyList(),
    val selectedBar: Int? = null,
    /** The trip opened from its row (selectTrip), null when none is. */
    val selectedTrip: TripEntity? = null,
    /** The trip whose values are being edited (editTrip), null when none is. */
    val editingTrip: TripEntity? = null,
    /** The settings' token (TileSourceUpdater), null when none is stored. */
    val token: String? = null,
    /** The map's tiles ("map_tile_source": "osm" or "amap"). */
    val tileSource: String = "osm",
)
