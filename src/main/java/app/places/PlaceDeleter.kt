/*
 * Deletes a place only when no rule uses it; otherwise recounts rules for all places and emits
 * this place's count.
 */
package app.places

import com.solmeto.app.data.local.entity.PlaceEntity

suspend fun PlaceDeleter(
    viewModel: PlaceViewModel,
    place: PlaceEntity
) {
    val count = viewModel.placeRepository.ruleDao.countRulesUsingPlace(place.id)
    if (count <= 0) {
        viewModel.placeRepository.placeDao.delete(place)
        return
    }
    viewModel.countRulesUsingPlaces(viewModel.places.value.map { it.id })
    viewModel.ruleCounts.emit(count)
}
