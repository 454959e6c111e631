package app.places

import P.A2_2
import W2.M
import android.content.Context
import android.location.Location
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.solmeto.app.SolmeToApp
import com.solmeto.app.data.local.entity.PlaceEntity
import com.solmeto.app.service.TrackingService
import kotlinx.coroutines.CoroutineScope
import app.ui.actions.MultiActionLambda
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import theme.AppColors
import app.settings.MiscUtils

fun PlaceEditor(
    entity: PlaceEntity?,
    provider: String?,
    onDismiss: () -> Unit,
    onSave: (String, Double, Double, Int) -> Unit,
    composer: S.p_2,
    changed: Int
) {
    composer.Z(1951052096)
    // Change flags of the arguments, two bits per parameter
    var dirty = if ((changed and 6) == 0) (if (composer.g(entity)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.g(provider)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.i(onDismiss)) 256 else 128)
    }
    val dirty2 = if ((changed and 0xc00) == 0) dirty or (if (composer.i(onSave)) 2048 else 1024) else dirty
    // This is true only when entity, provider, onDismiss and onSave all took their "2, 16, 128,
    // 1024" branches above and bit 0 of the flags is clear.
    if ((dirty2 and 0x493) == 1170 && composer.D()) {
        composer.R()
    } else {
        // This is true when the entity flag took the 4 branch. It forces every field initializer
        // below to be rebuilt from the new entity.
        val entityChanged = (dirty2 and 0xe) == 4
        val empty = S.l_2.a

        // One saveable text state per form field, seeded from the edited place
        composer.X(-2137302238)
        var nameInit = composer.M()
        if (entityChanged || nameInit === empty) {
            nameInit = PlaceFieldInitializer(entity, 0)
            composer.h0(nameInit)
        }
        composer.q(false)
        val nameState = W2.v_2.T(arrayOf<Any>(), null, null, nameInit as () -> Any?, composer, 0, 6) as S.Z_2

        composer.X(-2137299774)
        var latInit = composer.M()
        if (entityChanged || latInit === empty) {
            latInit = PlaceFieldInitializer(entity, 1)
            composer.h0(latInit)
        }
        composer.q(false)
        val latState = W2.v_2.T(arrayOf<Any>(), null, null, latInit as () -> Any?, composer, 0, 6) as S.Z_2

        composer.X(-2137296318)
        var lngInit = composer.M()
        if (entityChanged || lngInit === empty) {
            lngInit = PlaceFieldInitializer(entity, 2)
            composer.h0(lngInit)
        }
        composer.q(false)
        val lngState = W2.v_2.T(arrayOf<Any>(), null, null, lngInit as () -> Any?, composer, 0, 6) as S.Z_2

        composer.X(-2137292781)
        var radiusInit = composer.M()
        if (entityChanged || radiusInit === empty) {
            radiusInit = PlaceFieldInitializer(entity, 3)
            composer.h0(radiusInit)
        }
        composer.q(false)
        val radiusState = W2.v_2.T(arrayOf<Any>(), null, null, radiusInit as () -> Any?, composer, 0, 6) as S.Z_2

        val locationState = a.a_2.r(TrackingService.lastLocation, composer)
        val context = composer.l(AndroidCompositionLocals_androidKt.b) as Context

        composer.X(-2137281709)
        var currentInit = composer.M()
        // Unlike the four field states, this state has no entity check, so a position found
        // earlier survives switching to another place. It starts as null.
        if (currentInit === empty) {
            currentInit = S.d_2.N(null, S.T_2.k)
            composer.h0(currentInit)
        }
        val currentState = currentInit as S.Z_2
        composer.q(false)

        val location = locationState.value as Location?
        composer.X(-2137277164)
        val locationChanged = composer.g(locationState)
        var locationEffect = composer.M()
        if (locationChanged || locationEffect === empty) {
            locationEffect = LocationEffect(locationState, currentState, null)
            composer.h0(locationEffect)
        }
        composer.q(false)
        S.d_2.f(composer, location, locationEffect as suspend CoroutineScope.() -> Unit)

        composer.X(-2137270909)
        val contextChanged = composer.i(context)
        var initialLocationEffect = composer.M()
        if (contextChanged || initialLocationEffect === empty) {
            initialLocationEffect = InitialLocationEffect(currentState, context, null)
            composer.h0(initialLocationEffect)
        }
        composer.q(false)
        S.d_2.f(composer, Unit, initialLocationEffect as suspend CoroutineScope.() -> Unit)

        val current = currentState.value as Pair<Double, Double>?
        val isAmap = provider == "amap"
        // Default center when no position is known yet
        val defaultLat = if (current != null) current.first else if (isAmap) 22.5431 else 55.7539
        val defaultLng = if (current != null) current.second else if (isAmap) 114.0579 else 37.6208

        composer.X(-2137239901)
        val fillChanged = ((dirty2 and 0xe) == 4) or composer.g(latState) or composer.g(lngState) or composer.g(current)
        var fillEffect = composer.M()
        if (fillChanged || fillEffect === empty) {
            fillEffect = CoordinateFillEffect(entity, current, latState, lngState, null)
            composer.h0(fillEffect)
        }
        composer.q(false)
        S.d_2.f(composer, current, fillEffect as suspend CoroutineScope.() -> Unit)

        // The name is trimmed before checking. It must hold 1 to 40 characters, so whitespace-only
        // input is rejected.
        val nameValid = (nameState.value as String).trim().isNotBlank() && (nameState.value as String).trim().length <= 40
        val parsedLat = parseCoordinate(latState.value as String)
        // Both latitude bounds are inclusive. Text that does not parse fails here rather than
        // later.
        val latValid = parsedLat != null && parsedLat >= -90.0 && parsedLat <= 90.0
        val parsedLng = parseCoordinate(lngState.value as String)
        val lngValid = parsedLng != null && parsedLng >= -180.0 && parsedLng <= 180.0
        // Saving only requires an integer. The 20..500 clamp below affects the preview alone.
        val radiusValid = (radiusState.value as String).toIntOrNull() != null
        val canSave = nameValid && latValid && lngValid && radiusValid

        // While a field is unparsable, the preview falls back to the current position or the
        // default centre, so the map always has a point.
        val previewLat = parseCoordinate(latState.value as String) ?: defaultLat
        val previewLng = parseCoordinate(lngState.value as String) ?: defaultLng
        val radiusInput = (radiusState.value as String).toIntOrNull()
        // For example, "5" previews as 20, "1000" as 500, and "abc" or "" as 50.
        val previewRadius = if (radiusInput != null) radiusInput.coerceIn(20, 500) else 50

        val colors = A2_2.c(
            AppColors.TextPrimary, AppColors.TextPrimary, 0L, AppColors.Accent, AppColors.Accent,
            AppColors.Cursor, 0L, 0L, AppColors.Accent, AppColors.TextSecondary, 0L, composer, 2122311420
        )
        M.a(
            onDismiss, b1.o_2(5),
            a0.g_2.b(
                -2083664169,
                PlaceEditorContent(
                    entity, nameValid, nameState, colors, previewLat, previewLng, previewRadius, provider,
                    latState, lngState, radiusValid, radiusState, latValid, lngValid, onDismiss, canSave,
                    context, onSave, parsedLat, parsedLng
                ),
                composer
            ),
            composer, ((dirty2 shr 6) and 0xe) or 0x1b0
        )
    }
    val scope = composer.v()
    if (scope != null) {
        scope.d = MultiActionLambda(entity, provider, onDismiss, onSave, changed, 7)
    }
}

fun MapPreview(
    initialLat: Double,
    initialLng: Double,
    radiusMeters: Int,
    provider: String?,
    onTap: (Double, Double) -> Unit,
    modifier: e0.q_2,
    composer: S.p_2,
    changed: Int
) {
    composer.Z(-1124450727)
    // Change flags of the arguments, two bits per parameter
    var dirty = if ((changed and 6) == 0) (if (composer.c(initialLat)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.c(initialLng)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.e(radiusMeters)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.g(provider)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.i(onTap)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.g(modifier)) 131072 else 65536)
    }
    if ((0x12493 and dirty) == 74898 && composer.D()) {
        composer.R()
    } else {
        val context = composer.l(AndroidCompositionLocals_androidKt.b) as Context
        val isAmap = provider == "amap"
        val point: Pair<Double, Double>
        if (isAmap) {
            // On "amap", the displayed point passes through MiscUtils.offsetCoordinates. Other
            // providers get the raw input.
            point = MiscUtils.offsetCoordinates(initialLat, initialLng)
        } else {
            point = Pair(initialLat, initialLng)
        }
        val lat = point.first
        val lng = point.second

        // The map view is rebuilt whenever the provider changes
        composer.X(-1396460418)
        // This is true when the provider flag took the 2048 branch. A new MapView is then built
        // with the matching tile source.
        val providerChanged = (dirty and 0x1c00) == 2048
        var mapView = composer.M()
        val empty = S.l_2.a
        if (providerChanged || mapView === empty) {
            val view = MapView(context)
            mapView = view
            view.setTileSource(if (isAmap) SolmeToApp.amapTileSource else TileSourceFactory.MAPNIK)
            view.setMultiTouchControls(true)
            view.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            view.controller.setZoom(16.0)
            composer.h0(mapView)
        }
        val view = mapView as MapView
        composer.q(false)

        composer.X(-1396446590)
        val viewChanged = composer.i(view)
        var disposeEffect = composer.M()
        if (viewChanged || disposeEffect === empty) {
            disposeEffect = MapViewLambda(0, view)
            composer.h0(disposeEffect)
        }
        composer.q(false)
        S.d_2.d(view, disposeEffect as Function1<*, *>, composer)

        composer.V(-1396440593, provider)
        composer.X(-1396440816)
        val viewChanged2 = composer.i(view)
        var factory = composer.M()
        if (viewChanged2 || factory === empty) {
            factory = MapViewLambda(1, view)
            composer.h0(factory)
        }
        composer.q(false)

        composer.X(-1396437133)
        // The update lambda captures lat, lng, radius, isAmap and onTap. It is rebuilt when any of
        // them changes; the onTap flag is 16384 and the radius flag is 256.
        val updateChanged = composer.c(lat) or composer.c(lng) or composer.h(isAmap) or
            ((0xe000 and dirty) == 16384) or ((dirty and 0x380) == 256)
        var update = composer.M()
        if (updateChanged || update === empty) {
            update = MapUpdateLambda(lat, lng, radiusMeters, isAmap, onTap)
            composer.h0(update)
        }
        composer.q(false)
        androidx.compose.ui.viewinterop.a_2.a(
            factory as Function1<*, *>, modifier, update as Function1<*, *>, composer, (dirty shr 12) and 0x70
        )
        composer.q(false)
    }
    val scope = composer.v()
    if (scope != null) {
        scope.d = MapPreviewRestart(initialLat, initialLng, radiusMeters, provider, onTap, modifier, changed)
    }
}

/**
 * A decimal comma is accepted and surrounding spaces are trimmed, so " 55,75 " gives 55.75. Every
 * comma is replaced, so "1,2,3" gives null.
 */
fun parseCoordinate(text: String): Double? {
    return text.replace(',', '.').trim().toDoubleOrNull()
}
