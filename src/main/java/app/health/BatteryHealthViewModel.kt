/*
 * Holds the battery health screen's state in one StateFlow that collectors launched at
 * construction keep updating. Trip and charge changes recompute two health figures from
 * state-of-charge points, and settings, insights, idle-drain sessions and the stored battery state
 * each fill their own fields. Every write goes through update with copy, so each collector
 * replaces only its own fields and keeps the others. UI actions switch between exclusive panels
 * (expanded, details, two tabs), and the tab start times set by startTab flow back into the state
 * through observeTab.
 */
package app.health

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.battery.BatteryStateRepository
import app.battery.SocPoint
import app.data.repository.SettingsRepository
import app.data.repository.TripRepository
import app.llm.InsightsManager
import app.stats.computeHealth
import com.solmeto.app.data.local.dao.ChargeDao
import com.solmeto.app.data.local.dao.IdleDrainDao
import com.solmeto.app.data.local.entity.ChargeEntity
import com.solmeto.app.data.local.entity.TripEntity
import com.solmeto.app.service.TrackingService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BatteryHealthViewModel @Inject constructor(
    @ApplicationContext appContext: Context,
    private val tripRepository: TripRepository,
    private val settingsRepository: SettingsRepository,
    private val idleDrainDao: IdleDrainDao,
    private val chargeDao: ChargeDao,
    private val insightsManager: InsightsManager,
    private val batteryStateRepository: BatteryStateRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(BatteryHealthState())
    val uiState: StateFlow<BatteryHealthState> = _uiState.asStateFlow()

    /**
     * Start time in epoch millis for each tab. It stays null until startTab runs, and observeTab
     * skips null.
     */
    private val tabOneStart = MutableStateFlow<Long?>(null)
    private val tabTwoStart = MutableStateFlow<Long?>(null)

    /**
     * Each observer runs in its own coroutine, so one long-running collect does not block the
     * others. All of them end when viewModelScope is cancelled.
     */
    init {
        viewModelScope.launch { observeTrips() }
        viewModelScope.launch { observeCharges() }
        viewModelScope.launch { observeInsights() }
        viewModelScope.launch { observeSettings() }
        viewModelScope.launch { refreshBatteryState() }
        viewModelScope.launch { observeIdleDrain() }
        loadBatteryState()
        viewModelScope.launch { observeTab(1, tabOneStart, 1.0) }
        viewModelScope.launch { observeTab(2, tabTwoStart, 1.0) }
    }

    // Re-runs the flow whenever the selection or the tracking service state changes.
    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun observeTab(tab: Int, selection: MutableStateFlow<Long?>, scale: Double) {
        // combine emits once both flows have a value and again whenever either changes. The
        // tracking state only triggers a re-emit, and the selection passes through, so a start of
        // 5000 with scale 1.0 becomes 5000.0.
        combine(selection.filterNotNull(), TrackingService.trackingState) { value, _ -> value }
            .transformLatest { value -> emit(value * scale) }
            .collect { result ->
                _uiState.update {
                    if (tab == 1) it.copy(tabOneValue = result) else it.copy(tabTwoValue = result)
                }
            }
    }

    private suspend fun observeTrips() {
        // collectLatest cancels a recompute that is still running when a new list arrives. The
        // list itself is ignored because refreshSocTimes reads both tables again.
        tripRepository.tripDao.getAll().collectLatest { refreshSocTimes() }
    }

    private suspend fun observeCharges() {
        chargeDao.getAll().collectLatest { refreshSocTimes() }
    }

    /**
     * Merges start and end readings from trips and charges into one time-ordered list, then
     * computes health from the oldest reading up to now and from the last completed charge up to
     * now.
     */
    private suspend fun refreshSocTimes() {
        val trips: List<TripEntity> = tripRepository.tripDao.getAll().first()
        val charges: List<ChargeEntity> = chargeDao.getAll().first()
        val now = System.currentTimeMillis()

        val socPoints = ArrayList<SocPoint>()
        for (trip in trips) {
            val socStart = trip.socStart
            if (socStart != null) {
                socPoints.add(SocPoint(socStart, trip.startTs))
            }
            val endTs = trip.endTs
            val socEnd = trip.socEnd
            // An end point needs both an end time and an end SoC, so an unfinished trip adds only
            // its start point.
            if (endTs != null && socEnd != null) {
                socPoints.add(SocPoint(socEnd, endTs))
            }
        }
        for (charge in charges) {
            val socStart = charge.socStart
            if (socStart != null) {
                socPoints.add(SocPoint(socStart, charge.startTs))
            }
            val endTs = charge.endTs
            val socEnd = charge.socEnd
            if (endTs != null && socEnd != null) {
                socPoints.add(SocPoint(socEnd, endTs))
            }
        }

        // Readings outside 0..100 are dropped before sorting. For example, points (80 at 1000),
        // (150 at 2000) and (60 at 500) leave (60 at 500) and (80 at 1000).
        val validSoc = socPoints
            .filter { it.soc in 0..100 }
            .sortedBy { it.ts }
        val oldest = validSoc.firstOrNull()
        // Null when no valid reading exists, so the state shows no figure rather than a computed
        // one.
        val sinceOldest = if (oldest != null) computeHealth(validSoc, oldest.ts, now) else null

        // The filter ensures that endTs is non-null for the !! below. Among completed charges with
        // end data, the one with the latest end is chosen.
        val lastCompleted = charges
            .filter { it.status == "COMPLETED" && it.endTs != null && it.socEnd != null }
            .maxByOrNull { it.endTs!! }
        val lastEndTs = lastCompleted?.endTs
        val sinceLastCharge = if (lastEndTs != null) computeHealth(validSoc, lastEndTs, now) else null

        // sohValueDays holds the figure since the last charge, and sohNoteDays holds the figure
        // since the oldest reading.
        _uiState.update { it.copy(sohValueDays = sinceLastCharge, sohNoteDays = sinceOldest) }
    }

    private suspend fun observeInsights() {
        insightsManager.insights.collectLatest { emissions ->
            _uiState.update { it.copy(insights = emissions) }
        }
    }

    private suspend fun observeSettings() {
        settingsRepository.getSettings().collectLatest { settings ->
            _uiState.update { state ->
                state.copy(
                    currency = settings?.currency ?: "",
                )
            }
        }
    }

    private suspend fun refreshBatteryState() {
        // Any exception from load is turned into null here, so a failed load does not cancel the
        // coroutine.
        val batteryState = runCatching { batteryStateRepository.load() }.getOrNull()
        _uiState.update {
            // On failure only sohValid is cleared, and the previous soh, label and note stay in
            // the state.
            if (batteryState == null) {
                it.copy(sohValid = false)
            } else {
                it.copy(
                    sohValid = batteryState.valid,
                    soh = batteryState.soh,
                    sohLabel = batteryState.label,
                    sohNote = batteryState.note,
                )
            }
        }
    }

    private suspend fun observeIdleDrain() {
        idleDrainDao.observeAll().collect { sessions ->
            _uiState.update {
                // The empty check avoids division by zero. For example, drops of 4 and 6 give a
                // count of 2 and an average of 5.
                it.copy(
                    idleDrainCount = sessions.size,
                    idleDrainAvgPercent = if (sessions.isEmpty()) 0.0 else sessions.sumOf { s -> s.socDrop } / sessions.size,
                    idleDrainAvgPower = if (sessions.isEmpty()) 0.0 else sessions.sumOf { s -> s.avgPowerW } / sessions.size,
                )
            }
        }
    }

    /**
     * Non-suspending entry point for callers outside a coroutine. It launches a separate refresh
     * each time it is called.
     */
    fun loadBatteryState() {
        viewModelScope.launch {
            refreshBatteryState()
        }
    }

    fun setSelectedPeriod(period: StatsPeriod) {
        _uiState.update { it.copy(selectedPeriod = period) }
        // The battery state is reloaded after the period is stored.
        loadBatteryState()
    }

    fun toggleExpanded() {
        _uiState.update {
            it.copy(showDetails = false, expanded = !it.expanded, tabOne = false, tabTwo = false)
        }
        // This reads the value after update, so it sees the new expanded flag. The SoC figures are
        // recomputed only when the section opens.
        if (_uiState.value.expanded) {
            viewModelScope.launch { refreshSocTimes() }
        }
    }

    fun toggleDetails() {
        _uiState.update {
            it.copy(showDetails = !it.showDetails, expanded = false, tabOne = false, tabTwo = false)
        }
    }

    companion object {
        /** [refreshBatteryState] as its state machine (ViewModelSuspendContinuation) re-enters it: on [viewModel]. */
        @JvmStatic
        suspend fun refreshBatteryState(viewModel: BatteryHealthViewModel) = viewModel.refreshBatteryState()

        /**
         * [refreshSocTimes] as its state machine (LoadPageContinuation, which keeps the trips list read before the
         * charges) re-enters it, under that machine's name: on [viewModel].
         */
        @JvmStatic
        suspend fun computeHealth(viewModel: BatteryHealthViewModel) = viewModel.refreshSocTimes()
    }

    /** Starts tab [tab]'s count now (OverlaySurfaceCallback): the tab's value is its start's time. */
    fun startTab(tab: Int) {
        (if (tab == 1) tabOneStart else tabTwoStart).value = System.currentTimeMillis()
    }

    /** The insights of the selected period (1, 7, 30, 365 days; all: 3650). */
    fun loadInsights() {
        // Maps the period to a day count for refreshInsights. ALL uses 3650 days as its span.
        val days = when (_uiState.value.selectedPeriod) {
            StatsPeriod.TODAY -> 1
            StatsPeriod.WEEK -> 7
            StatsPeriod.MONTH -> 30
            StatsPeriod.YEAR -> 365
            StatsPeriod.ALL -> 3650
        }
        viewModelScope.launch { refreshInsights(days) }
    }

    /** The insights of the last [days] days, as InsightsManager gives them (the cache, else the LLM). */
    suspend fun refreshInsights(days: Int) {
        insightsManager.refresh(days)
    }

    fun selectTab(tab: Int) {
        _uiState.update {
            // Tapping the open tab closes it, and tapping the other tab switches to that one. With
            // tabOne open, selectTab(1) sets both tabOne and tabTwo to false.
            it.copy(
                showDetails = false,
                expanded = false,
                tabOne = tab == 1 && !it.tabOne,
                tabTwo = tab == 2 && !it.tabTwo,
            )
        }
    }
}
