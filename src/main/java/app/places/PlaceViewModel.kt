package app.places

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solmeto.app.data.local.entity.PlaceEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.data.repository.PlaceRepository
import app.data.repository.SettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PlaceViewModel(
    val placeRepository: PlaceRepository,
    val settingsRepository: SettingsRepository
) : ViewModel() {
    /**
     * The collector started in init keeps this subscribed for the whole lifetime of the view
     * model. The list is empty until the first database emission.
     */
    val places: StateFlow<List<PlaceEntity>> = placeRepository.placeDao.getAll()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    // Number of rules that use each place, keyed by place id
    val placeStates = MutableStateFlow<Map<Long, Int>>(emptyMap())
    /**
     * Each emission replaces the whole map, so places that no longer exist drop out.
     */
    val placeStatesFlow: StateFlow<Map<Long, Int>> = placeStates.asStateFlow()

    // Emits the rule count when a place cannot be deleted because rules still use it
    val ruleCounts = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val ruleCountsFlow: SharedFlow<Int> = ruleCounts.asSharedFlow()

    val tileSource = MutableStateFlow("osm")
    val tileSourceFlow: StateFlow<String> = tileSource.asStateFlow()

    /** The settings' places section's name for [placeStatesFlow] (rules using each place, by place id). */
    val tripCounts: StateFlow<Map<Long, Int>> get() = placeStatesFlow

    /** Messages for the user: the number of rules that kept a place from being deleted. */
    val messages: Flow<String> = ruleCountsFlow.map { count -> count.toString() }

    /** The place editor's save (PlaceEditor's onSave): the place [id] (null = new) with its radius in metres. */
    fun savePlace(id: Long?, name: String, latitude: Double, longitude: Double, radius: Int) {
        viewModelScope.launch { PlaceSaver(id, this@PlaceViewModel, name, latitude, longitude, radius) }
    }

    /** Deletes [place] unless rules use it (then [messages] gets their number). */
    fun deletePlace(place: PlaceEntity) {
        viewModelScope.launch { PlaceDeleter(this@PlaceViewModel, place) }
    }

    init {
        viewModelScope.launch {
            // The value stays "osm" until the stored setting has been read.
            tileSource.value = settingsRepository.getString("map_tile_source", "osm")
        }
        viewModelScope.launch {
            places.collect { list ->
                countRulesUsingPlaces(list.map { it.id })
            }
        }
    }

    suspend fun countRulesUsingPlaces(ids: List<Long>) {
        // This makes one query per place. Duplicate ids collapse into one key.
        val counts = ids.associateWith { placeRepository.ruleDao.countRulesUsingPlace(it) }
        placeStates.value = counts
    }

    companion object {
        /** [countRulesUsingPlaces] as its state machine (PagingState) re-enters it: on [viewModel]. */
        @JvmStatic
        suspend fun countRulesUsingPlaces(viewModel: PlaceViewModel, ids: List<Long>) = viewModel.countRulesUsingPlaces(ids)
    }
}
