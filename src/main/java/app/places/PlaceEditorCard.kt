package app.places

import android.content.Context
import G.a0_2
import P.I1_2
import P.I2_2
import P.R3_2
import P.W3_2
import S.Z_2
import S.p_2
import app.ui.actions.ActionLambda
import app.ui.actions.StateSetterLambda
import app.ui.theme.AppColors
import com.solmeto.app.data.local.dao.DaoUtilsKt
import com.solmeto.app.data.local.entity.PlaceEntity

/**
 * Content of the place editor card: title, name field, map preview, coordinate and
 * radius fields and the two action buttons.
 */
class PlaceEditorCard(
    val place: PlaceEntity?,
    val readOnly: Boolean,
    val nameState: Z_2<String>,
    val colors: R3_2,
    val latitude: Double,
    val longitude: Double,
    val radiusMeters: Int,
    val title: String,
    val latitudeState: Z_2<String>,
    val longitudeState: Z_2<String>,
    val radiusReadOnly: Boolean,
    val radiusState: Z_2<String>,
    val latitudeReadOnly: Boolean,
    val longitudeReadOnly: Boolean,
    val saveAction: Function0<Unit>,
    val valid: Boolean,
    val context: Context,
    val onSave: (Long?, String, Double, Double, Int) -> Unit,
    val latitudeValue: Double?,
    val longitudeValue: Double?,
) : Function3<z.t_2, p_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: z.t_2,
        composer: p_2,
        changed: Int,
    ) {
        // The content is emitted unless the masked changed bits equal 16 and composer.D() returns
        // true. In that case only composer.R() runs.
        if ((changed and 0x11) != 16 || !composer.D()) {
            val modifier = e0.n_2.a
            val cardPadding = androidx.compose.foundation.layout.b_2.i(modifier, 16f)
            val rowPolicy = z.r_2.a(
                z.k_2.c,
                e0.b_2.r,
                composer,
                0
            )
            val hash = composer.P
            val ctx = composer.n()
            val paddedModifier = e0.a_2.d(composer, cardPadding)
            val applier = C0.i_2.b
            // Each node below repeats the same order: b0, then m or k0, then measure policy,
            // context, composite hash and modifier. Each node is closed later by composer.q(true).
            composer.b0()
            if (composer.O) composer.m(applier) else composer.k0()
            val setMeasurePolicy = C0.i_2.e
            S.d_2.W(composer, rowPolicy, setMeasurePolicy)
            val setCompositionContext = C0.i_2.d
            S.d_2.W(composer, ctx, setCompositionContext)
            val setCompositeHash = C0.i_2.f
            // The composite hash is written only when composer.O is set or the stored value
            // differs from hash.
            if (composer.O || composer.M() != hash) {
                DaoUtilsKt.updateCompositeHash(
                    hash, composer, hash, setCompositeHash
                )
            }
            val setModifier = C0.i_2.c
            S.d_2.W(
                composer, paddedModifier, setModifier
            )
            val key: String
            // Both branches open their own key, and the single q(false) after them closes
            // whichever one ran.
            if (place == null) {
                composer.X(-334815028)
                key = M2.t_2.L(2131559160, composer)
            } else {
                composer.X(-334813171)
                key = M2.t_2.L(2131559159, composer)
            }
            composer.q(false)
            W3_2.b(
                key, null, AppColors.title,
                W2.j.u(16),
                null, Q0.k_2.k, null, 0L, null, null, 0L, 0, false, 0,
                0, null, null, composer, 199680, 0, 131026
            )
            z.c_2.a(
                composer,
                androidx.compose.foundation.layout.c_2.h(
                    modifier,
                    12f
                )
            )
            val rowPolicy1 = z.r_2.a(
                z.k_2.h(8f),
                e0.b_2.r,
                composer,
                6
            )
            val hash2 = composer.P
            val ctx1 = composer.n()
            val paddedModifier1 = e0.a_2.d(composer, modifier)
            composer.b0()
            if (composer.O) composer.m(applier) else composer.k0()
            S.d_2.W(
                composer, rowPolicy1, setMeasurePolicy
            )
            S.d_2.W(
                composer, ctx1, setCompositionContext
            )
            if (composer.O || composer.M() != hash2) {
                DaoUtilsKt.updateCompositeHash(
                    hash2, composer, hash2, setCompositeHash
                )
            }
            S.d_2.W(
                composer, paddedModifier1, setModifier
            )
            val value = nameState.value
            val nameError =
                nameState.value.length > 0 && !readOnly
            val shape = F.e_2.a(8f)
            composer.X(-1959995619)
            // Each setter is cached in the composer. It is rebuilt only when its state object
            // changes or when the slot still holds the S.l_2.a marker.
            val nameChanged = composer.g(nameState)
            var nameSetter = composer.M()
            val empty = S.l_2.a
            if (nameChanged || nameSetter === empty) {
                nameSetter = StateSetterLambda(
                    nameState,
                    16
                )
                composer.h0(nameSetter)
            }
            composer.q(false)
            I2_2.b(
                value, nameSetter as Function1<String?, Unit?>, null, false, false,
                null, CommandNameFormatter.nameLabel, null, null, null, null, null,
                null, nameError, null, null, null, true, 0, 0, null, shape, colors,
                composer, 1572864, 12582912, 0, 1957820
            )
            composer.X(-1959974288)
            val latitudeChanged = composer.g(latitudeState)
            // Non-short-circuit or makes every composer.g call run on each pass, so the calls
            // happen in the same sequence every time.
            val coordinatesChanged =
                latitudeChanged or composer.g(longitudeState)
            var onMapTap = composer.M()
            if (coordinatesChanged || onMapTap === empty) {
                // A tap on the map writes the tapped coordinates into the latitude and longitude
                // text states.
                onMapTap = CoordinateTextUpdater(
                    latitudeState,
                    longitudeState
                )
                composer.h0(onMapTap)
            }
            composer.q(false)
            val mapModifier = W0.r_2.n(
                androidx.compose.foundation.layout.c_2.h(
                    androidx.compose.foundation.layout.c_2.f(modifier, 1.0f),
                    200f
                ),
                F.e_2.a(8f)
            )
            ViewModelComponentBuilderImpl
                .mapPicker(
                    latitude,
                    longitude,
                    radiusMeters,
                    title,
                    onMapTap as Function2<Double?, Double?, Unit?>,
                    mapModifier,
                    composer,
                    0
                )
            val fieldsRowPolicy = z.Q_2.a(
                z.k_2.h(8f),
                e0.b_2.o,
                composer,
                6
            )
            val hash3 = composer.P
            val ctx2 = composer.n()
            val fieldsRowModifier = e0.a_2.d(composer, modifier)
            composer.b0()
            if (composer.O) composer.m(applier) else composer.k0()
            S.d_2.W(
                composer, fieldsRowPolicy, setMeasurePolicy
            )
            S.d_2.W(
                composer, ctx2, setCompositionContext
            )
            if (composer.O || composer.M() != hash3) {
                DaoUtilsKt.updateCompositeHash(
                    hash3, composer, hash3, setCompositeHash
                )
            }
            S.d_2.W(
                composer, fieldsRowModifier, setModifier
            )
            val weightScope = z.T_2.a
            val latitudeText = latitudeState.value
            val latitudeError =
                latitudeState.value.length > 0 && !latitudeReadOnly
            // The latitude and longitude fields share these options. The radius field passes 3 in
            // place of 9.
            val latitudeOptions = a0_2(null, 9, 0, 123)
            val latitudeShape = F.e_2.a(8f)
            val latitudeModifier = z.T_2.a(
                weightScope, modifier, 1.0f
            )
            composer.X(-552148858)
            val latitudeFieldChanged = composer.g(latitudeState)
            var latitudeSetter = composer.M()
            if (latitudeFieldChanged || latitudeSetter === empty) {
                latitudeSetter = StateSetterLambda(
                    latitudeState,
                    17
                )
                composer.h0(latitudeSetter)
            }
            composer.q(false)
            I2_2.b(
                latitudeText, latitudeSetter as Function1<String?, Unit?>, latitudeModifier, false, false,
                null, CommandNameFormatter.latitudeLabel, null, null, null, null, null,
                null, latitudeError, null, latitudeOptions, null, true, 0, 0, null, latitudeShape, colors,
                composer, 1572864, 12779520, 0, 1925048
            )
            val longitudeText = longitudeState.value
            val longitudeError =
                longitudeState.value.length > 0 && !longitudeReadOnly
            val longitudeOptions = a0_2(null, 9, 0, 123)
            val longitudeShape = F.e_2.a(8f)
            val longitudeModifier = z.T_2.a(
                weightScope, modifier, 1.0f
            )
            composer.X(-552127738)
            val longitudeFieldChanged = composer.g(longitudeState)
            var longitudeSetter = composer.M()
            if (longitudeFieldChanged || longitudeSetter === empty) {
                longitudeSetter = StateSetterLambda(
                    longitudeState,
                    18
                )
                composer.h0(longitudeSetter)
            }
            composer.q(false)
            I2_2.b(
                longitudeText, longitudeSetter as Function1<String?, Unit?>, longitudeModifier, false, false,
                null, CommandNameFormatter.longitudeLabel, null, null, null, null, null,
                null, longitudeError, null, longitudeOptions, null, true, 0, 0, null, longitudeShape, colors,
                composer, 1572864, 12779520, 0, 1925048
            )
            // Closes the latitude and longitude row. The q(true) after the radius field then
            // closes the row opened before the name field.
            composer.q(true)
            val radiusText = radiusState.value
            val radiusError =
                radiusState.value.length > 0 && !radiusReadOnly
            val radiusOptions = a0_2(null, 3, 0, 123)
            val radiusShape = F.e_2.a(8f)
            composer.X(-1959910326)
            val radiusChanged = composer.g(radiusState)
            var radiusSetter = composer.M()
            if (radiusChanged || radiusSetter === empty) {
                radiusSetter = StateSetterLambda(
                    radiusState,
                    19
                )
                composer.h0(radiusSetter)
            }
            composer.q(false)
            I2_2.b(
                radiusText, radiusSetter as Function1<String?, Unit?>, null, false, false,
                null, CommandNameFormatter.radiusLabel, null, null, null, null, null,
                null, radiusError, null, radiusOptions, null, true, 0, 0, null, radiusShape, colors,
                composer, 1572864, 12779520,
                0, 1925052
            )
            composer.q(true)
            z.c_2.a(
                composer,
                androidx.compose.foundation.layout.c_2.h(
                    modifier,
                    12f
                )
            )

            // Action buttons row
            val buttonRowModifier = androidx.compose.foundation.layout.c_2.f(
                modifier,
                1.0f
            )
            val buttonRowPolicy = z.Q_2.a(
                z.k_2.b,
                e0.b_2.o,
                composer,
                6
            )
            val hash4 = composer.P
            val ctx3 = composer.n()
            val buttonRowMaterialized = e0.a_2.d(composer, buttonRowModifier)
            composer.b0()
            if (composer.O) composer.m(applier) else composer.k0()

            S.d_2.W(
                composer, buttonRowPolicy, setMeasurePolicy
            )
            S.d_2.W(
                composer, ctx3, setCompositionContext
            )
            if (composer.O || composer.M() != hash4) {
                DaoUtilsKt.updateCompositeHash(
                    hash4, composer, hash4, setCompositeHash
                )
            }
            S.d_2.W(
                composer, buttonRowMaterialized, setModifier
            )
            val firstButtonLabel = CommandNameFormatter.firstButtonLabel
            // This button runs the saveAction passed in, not the PlaceSaveAction built below.
            I1_2.h(
                saveAction, null, false, null, null, null, null, null, null,
                firstButtonLabel, composer, 805306368, 510
            )
            z.c_2.a(
                composer,
                androidx.compose.foundation.layout.c_2.t(
                    modifier,
                    8f
                )
            )
            composer.X(-1959877246)
            val saveChanged =
                composer.h(valid) or composer.g(radiusState)
            // Every value captured by PlaceSaveAction is checked, so the cached handler never
            // keeps a stale valid flag, place, callback or coordinates.
            val inputsChanged =
                saveChanged or composer.i(context) or composer.g(onSave) or composer.g(
                    place
                ) or composer.g(nameState) or composer.g(latitudeValue) or composer.g(
                    longitudeValue
                )
            var saveHandler = composer.M()
            if (inputsChanged || saveHandler === empty) {
                // radiusState fills PlaceSaveAction's nameState slot and nameState fills its
                // labelState slot. As a result, the radius text is what gets parsed and the name
                // is what gets trimmed and saved.
                saveHandler = PlaceSaveAction(
                    valid,
                    context,
                    onSave,
                    place,
                    latitudeValue,
                    longitudeValue,
                    radiusState,
                    nameState
                )
                composer.h0(saveHandler)
            }
            composer.q(false)
            // The button is enabled only when valid is true, and PlaceSaveAction also returns
            // early when valid is false.
            I1_2.h(
                saveHandler as Function0<Unit?>, null, valid, null, null, null, null, null, null,
                a0.g_2.b(
                    1787066839,
                    ActionLambda(7, valid),
                    composer
                ),
                composer, 805306368, 506
            )
            // These two calls close the button row and then the outer node opened at the top.
            composer.q(true)
            composer.q(true)
        } else {
            composer.R()
        }
    }
}
