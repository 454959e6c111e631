/*
 * Builds the place editing dialog and its map preview by driving Compose's Composer directly.
 * PlaceEditor keeps text state for name, latitude, longitude and radius, and shares one current
 * position through currentState, which the location jobs receive. It validates the fields and
 * hands preview values and save input to PlaceEditorContent inside a dialog. MapPreview creates an
 * osmdroid MapView once per provider and rebuilds its overlay updater when position, radius or tap
 * handler change. Each composable reads and writes remembered values in a fixed group order, so
 * groups must not be reordered or made conditional.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("PlacePickerKt")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.places

import P.A2_2
import W2.M
import android.content.Context
import android.location.Location
import androidx.compose.ui.platform.LocalContext
import com.solmeto.app.SolmeToApp
import com.solmeto.app.data.local.entity.PlaceEntity
import com.solmeto.app.service.TrackingService
import kotlinx.coroutines.CoroutineScope
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import com.solmeto.app.ui.theme.AppColors
import app.settings.MiscUtils
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

/**
 * Composable body run through the Composer: changed carries the caller's per-argument change
 * flags, and state lives in remembered slots that recomposition reuses.
 */
fun PlaceEditor(
    entity: PlaceEntity?,
    provider: String?,
    onDismiss: () -> Unit,
    onSave: (Long?, String, Double, Double, Int) -> Unit,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(1951052096)
    // Change flags of the arguments, two bits per parameter
    var dirty = if ((changed and 6) == 0) (if (composer.changed(entity)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(provider)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onDismiss)) 256 else 128)
    }
    val dirty2 = if ((changed and 0xc00) == 0) dirty or (if (composer.changedInstance(onSave)) 2048 else 1024) else dirty
    // Skips the body only when bit 0 is clear and every argument carries its unchanged mark 2, 16,
    // 128 or 1024, which is exactly when masking with 0x493 gives 1170.
    if ((dirty2 and 0x493) == 1170 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // True only when entity's flag pair reads 4 (changed), so each field's initializer below
        // is rebuilt for a newly passed place.
        val entityChanged = (dirty2 and 0xe) == 4
        val empty = Composer.Empty

        // One saveable text state per form field, seeded from the edited place
        composer.startReplaceGroup(-2137302238)
        var nameInit = composer.rememberedValue()
        if (entityChanged || nameInit === empty) {
            // Index 0 feeds nameState; indexes 1, 2 and 3 below feed latState, lngState and
            // radiusState.
            nameInit = PlaceFieldValue(entity, 0)
            composer.updateRememberedValue(nameInit)
        }
        composer.endReplaceGroup()
        // The states are later cast to String, so the initializers must produce text or validation
        // would fail on the casts.
        val nameState = W2.v_2.T(arrayOf<Any>(), null, null, nameInit as () -> Any?, composer, 0, 6) as MutableState<Any?>

        composer.startReplaceGroup(-2137299774)
        var latInit = composer.rememberedValue()
        if (entityChanged || latInit === empty) {
            latInit = PlaceFieldValue(entity, 1)
            composer.updateRememberedValue(latInit)
        }
        composer.endReplaceGroup()
        val latState = W2.v_2.T(arrayOf<Any>(), null, null, latInit as () -> Any?, composer, 0, 6) as MutableState<Any?>

        composer.startReplaceGroup(-2137296318)
        var lngInit = composer.rememberedValue()
        if (entityChanged || lngInit === empty) {
            lngInit = PlaceFieldValue(entity, 2)
            composer.updateRememberedValue(lngInit)
        }
        composer.endReplaceGroup()
        val lngState = W2.v_2.T(arrayOf<Any>(), null, null, lngInit as () -> Any?, composer, 0, 6) as MutableState<Any?>

        composer.startReplaceGroup(-2137292781)
        var radiusInit = composer.rememberedValue()
        if (entityChanged || radiusInit === empty) {
            radiusInit = PlaceFieldValue(entity, 3)
            composer.updateRememberedValue(radiusInit)
        }
        composer.endReplaceGroup()
        val radiusState = W2.v_2.T(arrayOf<Any>(), null, null, radiusInit as () -> Any?, composer, 0, 6) as MutableState<Any?>

        val locationState = a.a_2.r(TrackingService.lastLocation, composer)
        val context = composer.consume(LocalContext) as Context

        composer.startReplaceGroup(-2137281709)
        var currentInit = composer.rememberedValue()
        // Created once with no change key, so currentState survives recomposition and starts as
        // null.
        if (currentInit === empty) {
            currentInit = mutableStateOf(null, structuralEqualityPolicy())
            composer.updateRememberedValue(currentInit)
        }
        val currentState = currentInit as MutableState<Any?>
        composer.endReplaceGroup()

        val location = locationState.value as Location?
        composer.startReplaceGroup(-2137277164)
        val locationChanged = composer.changed(locationState)
        var locationEffect = composer.rememberedValue()
        // The job is cached and recreated only when locationState reports a change; it receives
        // the shared currentState, which the later steps read.
        if (locationChanged || locationEffect === empty) {
            locationEffect = LocationUpdateJob(locationState, currentState, null)
            composer.updateRememberedValue(locationEffect)
        }
        composer.endReplaceGroup()
        S.d_2.f(composer, location, locationEffect as suspend CoroutineScope.() -> Unit)

        composer.startReplaceGroup(-2137270909)
        val contextChanged = composer.changedInstance(context)
        var initialLocationEffect = composer.rememberedValue()
        if (contextChanged || initialLocationEffect === empty) {
            // Recreated only for a new Context instance, and handed Unit rather than a changing
            // value, unlike the location job.
            initialLocationEffect = InitialLocationEffect(currentState, context, null)
            composer.updateRememberedValue(initialLocationEffect)
        }
        composer.endReplaceGroup()
        S.d_2.f(composer, Unit, initialLocationEffect as suspend CoroutineScope.() -> Unit)

        // Null while currentState is unset, in which case the provider decides the fallback
        // center.
        val current = currentState.value as Pair<Double, Double>?
        val isAmap = provider == "amap"
        // Default center when no position is known yet
        val defaultLat = if (current != null) current.first else if (isAmap) 22.5431 else 55.7539
        // A null provider or anything but "amap" takes the second pair; current, once set, wins
        // for both coordinates.
        val defaultLng = if (current != null) current.second else if (isAmap) 114.0579 else 37.6208

        composer.startReplaceGroup(-2137239901)
        // Rebuilt when entity is flagged changed or when either text state or current changes, so
        // the job always holds the latest place, position and states.
        val fillChanged = ((dirty2 and 0xe) == 4) or composer.changed(latState) or composer.changed(lngState) or composer.changed(current)
        var fillEffect = composer.rememberedValue()
        if (fillChanged || fillEffect === empty) {
            fillEffect = CoordinateFormatJob(entity, current, latState, lngState, null)
            composer.updateRememberedValue(fillEffect)
        }
        composer.endReplaceGroup()
        S.d_2.f(composer, current, fillEffect as suspend CoroutineScope.() -> Unit)

        // Name must be non-blank after trimming and at most 40 characters; e.g. "  Home  " trims
        // to 4 characters and passes, while 41 letters fail.
        val nameValid = (nameState.value as String).trim().isNotBlank() && (nameState.value as String).trim().length <= 40
        val parsedLat = parseCoordinate(latState.value as String)
        // Ranges are inclusive: 90 and -180 pass, 90.5 fails, and unparsable text gives null and
        // fails.
        val latValid = parsedLat != null && parsedLat >= -90.0 && parsedLat <= 90.0
        val parsedLng = parseCoordinate(lngState.value as String)
        val lngValid = parsedLng != null && parsedLng >= -180.0 && parsedLng <= 180.0
        // Radius only has to parse as an Int for saving, e.g. "0" and "1000" both make radiusValid
        // true.
        val radiusValid = (radiusState.value as String).toIntOrNull() != null
        val canSave = nameValid && latValid && lngValid && radiusValid

        // Each coordinate falls back on its own, so a typed latitude with a blank longitude
        // previews the typed latitude with the default longitude.
        val previewLat = parseCoordinate(latState.value as String) ?: defaultLat
        val previewLng = parseCoordinate(lngState.value as String) ?: defaultLng
        val radiusInput = (radiusState.value as String).toIntOrNull()
        // Clamped for drawing only: "10" draws 20, "900" draws 500, and "abc" draws 50.
        val previewRadius = if (radiusInput != null) radiusInput.coerceIn(20, 500) else 50

        val colors = A2_2.c(
            AppColors.textPrimary, AppColors.textPrimary, 0L, AppColors.accent, AppColors.accent,
            AppColors.accent, 0L, 0L, AppColors.accent, AppColors.textSecondary, 0L, composer, 2122311420
        )
        // onDismiss and DialogProperties(true, false, true) go with a content lambda that carries
        // every state and validated value to PlaceEditorContent; the last argument shifts
        // onDismiss's flag pair from bits 7-9 down to bits 1-3 and ORs in 0x1b0.
        M.a(
            onDismiss, androidx.compose.ui.window.DialogProperties(true, false, true),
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
    // When the body read state, endRestartGroup returns a scope; its lambda re-invokes PlaceEditor
    // with the same arguments and changed or 1, so a later recomposition can rerun only this
    // function.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { c, _ -> PlaceEditor(entity, provider, onDismiss, onSave, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/**
 * Shows an osmdroid MapView for a point and radius and hands onTap to the overlay updater; changed
 * uses the same two-bit-per-argument layout as PlaceEditor.
 */
fun MapPreview(
    initialLat: Double,
    initialLng: Double,
    radiusMeters: Int,
    provider: String?,
    onTap: (Double, Double) -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(-1124450727)
    // Change flags of the arguments, two bits per parameter
    var dirty = if ((changed and 6) == 0) (if (composer.changed(initialLat)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(initialLng)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(radiusMeters)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(provider)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onTap)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 131072 else 65536)
    }
    // With six arguments, skipping requires bit 0 clear and the unchanged marks 2, 16, 128, 1024,
    // 8192 and 65536, which is when 0x12493 masked gives 74898.
    if ((0x12493 and dirty) == 74898 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val context = composer.consume(LocalContext) as Context
        val isAmap = provider == "amap"
        val point: Pair<Double, Double>
        if (isAmap) {
            // On "amap", the displayed point passes through MiscUtils.wgs84ToGcj02. Other
            // providers get the raw input.
            point = MiscUtils.wgs84ToGcj02(initialLat, initialLng)
        } else {
            point = Pair(initialLat, initialLng)
        }
        val lat = point.first
        val lng = point.second

        // The map view is rebuilt whenever the provider changes
        composer.startReplaceGroup(-1396460418)
        // True only when provider's flag pair reads 2048 (changed); a fresh MapView then replaces
        // the cached one, so the tile source is set only here.
        val providerChanged = (dirty and 0x1c00) == 2048
        var mapView = composer.rememberedValue()
        val empty = Composer.Empty
        if (providerChanged || mapView === empty) {
            val view = MapView(context)
            mapView = view
            view.setTileSource(if (isAmap) SolmeToApp.amapTileSource else TileSourceFactory.MAPNIK)
            view.setMultiTouchControls(true)
            // The built-in zoom buttons are hidden, so with multi-touch on, pinching is the way to
            // zoom.
            view.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            view.controller.setZoom(16.0)
            composer.updateRememberedValue(mapView)
        }
        val view = mapView as MapView
        composer.endReplaceGroup()

        composer.startReplaceGroup(-1396446590)
        val viewChanged = composer.changedInstance(view)
        var disposeEffect = composer.rememberedValue()
        if (viewChanged || disposeEffect === empty) {
            // Index 0 here and index 1 below give two callbacks over the same view; both are
            // rebuilt whenever the cached view instance changes, so neither keeps a replaced
            // MapView.
            disposeEffect = MapViewCallback(0, view)
            composer.updateRememberedValue(disposeEffect)
        }
        composer.endReplaceGroup()
        S.d_2.d(view, disposeEffect as Function1<*, *>, composer)

        // Keyed by provider, so switching provider gives the map slot a new group identity instead
        // of reusing the old one.
        composer.startMovableGroup(-1396440593, provider)
        composer.startReplaceGroup(-1396440816)
        val viewChanged2 = composer.changedInstance(view)
        var factory = composer.rememberedValue()
        if (viewChanged2 || factory === empty) {
            factory = MapViewCallback(1, view)
            composer.updateRememberedValue(factory)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(-1396437133)
        // Rebuilt when the displayed lat, lng or isAmap change, when onTap changes (pair 0xe000
        // reads 16384) or when radiusMeters changes (pair 0x380 reads 256); the converted point is
        // used, not the raw input.
        val updateChanged = composer.changed(lat) or composer.changed(lng) or composer.changed(isAmap) or
            ((0xe000 and dirty) == 16384) or ((dirty and 0x380) == 256)
        var update = composer.rememberedValue()
        if (updateChanged || update === empty) {
            update = MapOverlayUpdater(lat, lng, radiusMeters, isAmap, onTap)
            composer.updateRememberedValue(update)
        }
        composer.endReplaceGroup()
        androidx.compose.ui.viewinterop.a_2.a(
            factory as Function1<*, *>, modifier, update as Function1<*, *>, composer, (dirty shr 12) and 0x70
        )
        composer.endMovableGroup()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart path builds PlaceLocationFormContent from the same arguments and the
        // original changed flags.
        scope.updateScope(PlaceLocationFormContent(initialLat, initialLng, radiusMeters, provider, onTap, modifier, changed) as (Composer, Int) -> Unit)
    }
}

/**
 * Accepts a comma or a dot as decimal separator: " 55,75 " gives 55.75, while "1,234.5" becomes
 * "1.234.5" and returns null, as does empty text.
 */
fun parseCoordinate(text: String): Double? {
    return text.replace(',', '.').trim().toDoubleOrNull()
}
