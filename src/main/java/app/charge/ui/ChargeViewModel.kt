/*
 * Holds the charge screen's state in one MutableStateFlow and keeps it current. On creation it
 * launches coroutines that observe settings, battery state and snapshots, and it starts a charge
 * load and a refresh. User actions copy the state with new values. Actions that change the period
 * or filter also clear the per-charge maps and call reloadData, which cancels the previous load
 * job before launching the next.
 */
package app.charge.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.battery.BatteryStateRepository
import app.data.repository.ChargeRepository
import app.data.repository.SettingsRepository
import com.solmeto.app.data.local.dao.BatterySnapshotDao
import com.solmeto.app.data.local.dao.ChargeSummary
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChargeViewModel(
    val appContext: Context,
    val chargeRepository: ChargeRepository,
    val batterySnapshotDao: BatterySnapshotDao,
    val settingsRepository: SettingsRepository,
    val batteryStateRepository: BatteryStateRepository
) : ViewModel() {

    /**
     * The most recent load, kept so reloadData can cancel it; it is null until the first load
     * starts.
     */
    private var loadJob: Job? = null

    /**
     * Starting state with period MONTH and filter ALL. reloadData reads its default arguments from
     * here, so the first load in init uses these values.
     */
    internal val _state = MutableStateFlow(
        FlagState(
            StatsPeriod.MONTH, ChargeFilterType.ALL, emptyList(), emptyMap(), emptyMap(),
            ChargeSummary(0, 0.0, 0.0), "BYN", false, false, false, false,
            0.0, 0.0, 0.0, 0.0, 72.9, 1.0, emptyList(), emptyList(), null, null,
            emptySet(), emptySet(), null, null, null, 0.2, 0.73
        )
    )
    /**
     * The same flow as _state: the screen's actions (in this package and elsewhere) update it.
     */
    @JvmField
    val state: MutableStateFlow<FlagState> = _state

    init {
        viewModelScope.launch { ObserveSettingsCoroutine(this@ChargeViewModel)() }
        viewModelScope.launch { ObserveBatteryStateCoroutine(this@ChargeViewModel)() }
        reloadData()
        refresh()
        viewModelScope.launch { ObserveSnapshotsCoroutine(this@ChargeViewModel)() }
    }

    // Cancels a load still running before starting the next one
    fun reloadData(period: StatsPeriod = _state.value.period, filter: ChargeFilterType = _state.value.mode) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch { LoadChargesCoroutine(this@ChargeViewModel, period, filter)() }
    }

    fun refresh() {
        viewModelScope.launch { RefreshCoroutine(this@ChargeViewModel)() }
    }

    /**
     * Clears selectedCharge, which is the charge ClearChargeSelection would otherwise delete.
     */
    fun cancelDelete() {
        _state.update { current ->
            current.copy(selectedCharge = null)
        }
    }

    fun setPeriod(period: StatsPeriod) {
        // Emptying the per-charge snapshot and stats maps drops the entries loaded for the old
        // period.
        _state.update { current ->
            current.copy(period = period, snapshotsByCharge = emptyMap(), statsByCharge = emptyMap())
        }
        reloadData(period = period)
    }

    fun toggleMonth(group: ChargeGroup) {
        // Toggles the group's key in a copied set, so the set held by the previous state is never
        // mutated; a key that is already present is removed, and an absent one is added.
        _state.update { s ->
            s.copy(expandedMonths = s.expandedMonths.toMutableSet().apply { if (group.key in this) remove(group.key) else add(group.key) })
        }
    }

    fun toggleDay(day: ChargeSubgroup) {
        _state.update { s ->
            s.copy(expandedDays = s.expandedDays.toMutableSet().apply { if (day.key in this) remove(day.key) else add(day.key) })
        }
    }

    fun setFilter(filter: ChargeFilterType) {
        _state.update { current ->
            current.copy(mode = filter, snapshotsByCharge = emptyMap(), statsByCharge = emptyMap())
        }
        reloadData(filter = filter)
    }
}
