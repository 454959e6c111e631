/*
 * Inserts a new place when the id is null or 0, otherwise rewrites that stored place's trimmed
 * name, coordinates and radius, and does nothing if the id no longer exists.
 */
package app.places

import com.solmeto.app.data.local.entity.PlaceEntity

suspend fun PlaceSaver(placeId: Long?, viewModel: PlaceViewModel, name: String, latitude: Double, longitude: Double, radius: Int) {
    if (placeId == null || placeId == 0L) {
        viewModel.placeRepository.placeDao.insert(
            PlaceEntity(name = name.trim(), lat = latitude, lon = longitude, radiusM = radius)
        )
    } else {
        val placeEntityById = viewModel.placeRepository.placeDao.getById(placeId) ?: return
        viewModel.placeRepository.placeDao.update(
            placeEntityById.copy(name = name.trim(), lat = latitude, lon = longitude, radiusM = radius)
        )
    }
}
