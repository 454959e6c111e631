/*
 * Emits the body of a place editor column through direct Composer calls: a title picked by whether
 * place is null, a name field, a map preview whose taps rewrite the coordinate texts, a row of
 * latitude and longitude fields, a radius field, and a right-aligned row of two buttons. Four
 * layout nodes are opened with startReusableNode and closed by endNode in reverse order, and each
 * startReplaceGroup meets its endReplaceGroup, so the emission order must stay the same on every
 * pass. Callbacks handed to the fields, the map and the second button are cached in composer slots
 * and rebuilt only when the inputs they capture change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.runtime.InternalComposeApi::class)
package app.places

import android.content.Context
import P.I1_2
import P.I2_2
import P.W3_2
import app.ui.actions.ActionLambda
import app.ui.actions.StateSetterLambda
import com.solmeto.app.ui.theme.AppColors
import com.solmeto.app.data.local.dao.bindIntAndValue
import com.solmeto.app.data.local.entity.PlaceEntity
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.draw.clip
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldColors
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp

/**
 * Content of the place editor card: title, name field, map preview, coordinate and
 * radius fields and the two action buttons.
 */
class PlaceEditorCard(
    val place: PlaceEntity?,
    val readOnly: Boolean,
    val nameState: MutableState<String>,
    val colors: TextFieldColors,
    val latitude: Double,
    val longitude: Double,
    val radiusMeters: Int,
    val title: String,
    val latitudeState: MutableState<String>,
    val longitudeState: MutableState<String>,
    val radiusReadOnly: Boolean,
    val radiusState: MutableState<String>,
    val latitudeReadOnly: Boolean,
    val longitudeReadOnly: Boolean,
    val saveAction: Function0<Unit>,
    val valid: Boolean,
    val context: Context,
    val onSave: (Long?, String, Double, Double, Int) -> Unit,
    val latitudeValue: Double?,
    val longitudeValue: Double?,
) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * The unchecked casts below turn slot values read as Any back into the function types the
     * callees take, and the suppression covers only those casts.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // The content is emitted unless the masked changed bits equal 16 and composer.skipping
        // returns true. In that case only composer.skipToGroupEnd() runs.
        if ((changed and 0x11) != 16 || !composer.skipping) {
            // The empty Modifier is the base that every modifier in this method is chained from.
            val modifier = Modifier
            // The 16 dp padding on every side applies only to the outer node, so all of the
            // content is inset by it.
            val cardPadding = modifier.padding(Dp(16f))
            // The measure policy is computed before the node opens because it must be written into
            // the node right after createNode or useNode.
            val rowPolicy = z.r_2.a(
                Arrangement.Top,
                Alignment.Start,
                composer,
                0
            )
            // The hash, the composition locals and the materialized modifier are all read before
            // startReusableNode and written into the node right after it opens.
            val hash = composer.compoundKeyHash
            val ctx = composer.currentCompositionLocalMap
            // materialize resolves any composed modifier elements against the current composition,
            // which is why it takes the composer.
            val paddedModifier = composer.materialize(cardPadding)
            // The same node factory serves all four createNode calls below.
            val applier = ComposeUiNode.Constructor
            // Each node below repeats the same order: startReusableNode, then createNode or
            // useNode, then measure policy, context, composite hash and modifier. Each node is
            // closed later by composer.endNode().
            composer.startReusableNode()
            // inserting is true when this position has no node yet, as on the first pass, so a
            // node is created; otherwise the existing node is reused.
            if (composer.inserting) composer.createNode(applier) else composer.useNode()
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // Updater.set applies the setter only when inserting or when the value differs from
            // the one recorded, so an unchanged policy causes no node update.
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            val setCompositionContext = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(ctx, setCompositionContext)
            val setCompositeHash = ComposeUiNode.SetCompositeKeyHash
            // The composite hash is written only when composer.inserting is set or the stored value
            // differs from hash.
            if (composer.inserting || composer.rememberedValue() != hash) {
                bindIntAndValue(
                    hash, composer, hash, setCompositeHash
                )
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(
                paddedModifier, setModifier
            )
            val key: String
            // Both branches open their own key, and the single endReplaceGroup() after them closes
            // whichever one ran.
            if (place == null) {
                // Because the two keys differ, a switch of place between null and non-null
                // discards the old group instead of updating it in place.
                composer.startReplaceGroup(-334815028)
                key = M2.t_2.L(2131559160, composer)
            } else {
                composer.startReplaceGroup(-334813171)
                key = M2.t_2.L(2131559159, composer)
            }
            composer.endReplaceGroup()
            W3_2.b(
                key, null, AppColors.title,
                W2.j.u(16),
                null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0,
                0, null, null, composer, 199680, 0, 131026
            )
            // A 12 dp tall gap separates the title from the field column.
            z.c_2.a(
                composer,
                modifier.height(Dp(12f))
            )
            // spacedBy(8 dp) puts an 8 dp gap between the name field, the map preview, the
            // coordinate row and the radius field.
            val rowPolicy1 = z.r_2.a(
                Arrangement.spacedBy(Dp(8f)),
                Alignment.Start,
                composer,
                6
            )
            val hash2 = composer.compoundKeyHash
            val ctx1 = composer.currentCompositionLocalMap
            val paddedModifier1 = composer.materialize(modifier)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(applier) else composer.useNode()
            Updater<ComposeUiNode>(composer).set(
                rowPolicy1, setMeasurePolicy
            )
            Updater<ComposeUiNode>(composer).set(
                ctx1, setCompositionContext
            )
            if (composer.inserting || composer.rememberedValue() != hash2) {
                bindIntAndValue(
                    hash2, composer, hash2, setCompositeHash
                )
            }
            Updater<ComposeUiNode>(composer).set(
                paddedModifier1, setModifier
            )
            // Reading nameState.value here subscribes this composition to the name, so each edit
            // recomposes the card.
            val value = nameState.value
            // nameError is true for any non-empty name unless readOnly is set: "Home" with
            // readOnly false gives true, and an empty name gives false.
            val nameError =
                nameState.value.length > 0 && !readOnly
            val shape = RoundedCornerShape(Dp(8f))
            // Each cached callback sits in its own replace group with a distinct key, so its slot
            // stays at a fixed position.
            composer.startReplaceGroup(-1959995619)
            // Each setter is cached in the composer. It is rebuilt only when its state object
            // changes or when the slot still holds the Composer.Empty marker.
            val nameChanged = composer.changed(nameState)
            // changed() also records into the slot table, so rememberedValue must follow it
            // exactly as here for the slots to line up on every pass.
            var nameSetter = composer.rememberedValue()
            val empty = Composer.Empty
            if (nameChanged || nameSetter === empty) {
                // Reusing one setter instance across passes hands the name field the same callback
                // each time.
                nameSetter = StateSetterLambda(
                    nameState,
                    16
                )
                composer.updateRememberedValue(nameSetter)
            }
            composer.endReplaceGroup()
            // The name field gets no modifier and no keyboard options, unlike the coordinate and
            // radius fields.
            I2_2.b(
                value, nameSetter as Function1<String?, Unit?>, null, false, false,
                null, CommandNameFormatter.nameLabel, null, null, null, null, null,
                null, nameError, null, null, null, true, 0, 0, null, shape, colors,
                composer, 1572864, 12582912, 0, 1957820
            )
            composer.startReplaceGroup(-1959974288)
            val latitudeChanged = composer.changed(latitudeState)
            // Non-short-circuit or makes every composer.changed call run on each pass, so the calls
            // happen in the same sequence every time.
            val coordinatesChanged =
                latitudeChanged or composer.changed(longitudeState)
            var onMapTap = composer.rememberedValue()
            if (coordinatesChanged || onMapTap === empty) {
                // In kind 0, a tap's latitude is written to latitudeState and its longitude to
                // longitudeState as six-decimal text, replacing whatever was typed.
                onMapTap = CoordinateTextUpdater(
                    latitudeState,
                    longitudeState
                )
                composer.updateRememberedValue(onMapTap)
            }
            composer.endReplaceGroup()
            // The preview fills the width, is 200 dp tall and is clipped to 8 dp rounded corners.
            val mapModifier = modifier.fillMaxWidth(1.0f).height(Dp(200f)).clip(RoundedCornerShape(Dp(8f)))
            // The preview is drawn from the latitude, longitude and radiusMeters fields rather
            // than from the text states, so a tap moves it only once new numbers are passed in.
            MapPreview(
                    latitude,
                    longitude,
                    radiusMeters,
                    title,
                    onMapTap as (Double, Double) -> Unit,
                    mapModifier,
                    composer,
                    0
                )
            // Alignment.Top and an 8 dp gap lay the two coordinate fields side by side with their
            // tops aligned.
            val fieldsRowPolicy = z.Q_2.a(
                Arrangement.spacedBy(Dp(8f)),
                Alignment.Top,
                composer,
                6
            )
            val hash3 = composer.compoundKeyHash
            val ctx2 = composer.currentCompositionLocalMap
            val fieldsRowModifier = composer.materialize(modifier)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(applier) else composer.useNode()
            Updater<ComposeUiNode>(composer).set(
                fieldsRowPolicy, setMeasurePolicy
            )
            Updater<ComposeUiNode>(composer).set(
                ctx2, setCompositionContext
            )
            if (composer.inserting || composer.rememberedValue() != hash3) {
                bindIntAndValue(
                    hash3, composer, hash3, setCompositeHash
                )
            }
            Updater<ComposeUiNode>(composer).set(
                fieldsRowModifier, setModifier
            )
            // RowScopeInstance makes weight() available here, since this code does not run inside
            // a RowScope lambda.
            val weightScope = RowScopeInstance
            val latitudeText = latitudeState.value
            // As with the name, latitudeError is true for any text unless latitudeReadOnly is set.
            val latitudeError =
                latitudeState.value.length > 0 && !latitudeReadOnly
            val latitudeOptions = KeyboardOptions(keyboardType = G.KeyboardValues.keyboardType(9))
            val latitudeShape = RoundedCornerShape(Dp(8f))
            // Both coordinate fields get weight 1 with fill, so they split the row evenly: a 308
            // dp row minus the 8 dp gap leaves 150 dp for each.
            val latitudeModifier = with(weightScope) { modifier.weight(1.0f, true) }
            composer.startReplaceGroup(-552148858)
            val latitudeFieldChanged = composer.changed(latitudeState)
            var latitudeSetter = composer.rememberedValue()
            if (latitudeFieldChanged || latitudeSetter === empty) {
                // The latitude and longitude setters each have their own group and slot, keyed on
                // their own state object, so replacing one state object does not rebuild the other
                // setter.
                latitudeSetter = StateSetterLambda(
                    latitudeState,
                    17
                )
                composer.updateRememberedValue(latitudeSetter)
            }
            composer.endReplaceGroup()
            I2_2.b(
                latitudeText, latitudeSetter as Function1<String?, Unit?>, latitudeModifier, false, false,
                null, CommandNameFormatter.latitudeLabel, null, null, null, null, null,
                null, latitudeError, null, latitudeOptions, null, true, 0, 0, null, latitudeShape, colors,
                composer, 1572864, 12779520, 0, 1925048
            )
            val longitudeText = longitudeState.value
            val longitudeError =
                longitudeState.value.length > 0 && !longitudeReadOnly
            val longitudeOptions = KeyboardOptions(keyboardType = G.KeyboardValues.keyboardType(9))
            val longitudeShape = RoundedCornerShape(Dp(8f))
            val longitudeModifier = with(weightScope) { modifier.weight(1.0f, true) }
            composer.startReplaceGroup(-552127738)
            val longitudeFieldChanged = composer.changed(longitudeState)
            var longitudeSetter = composer.rememberedValue()
            if (longitudeFieldChanged || longitudeSetter === empty) {
                longitudeSetter = StateSetterLambda(
                    longitudeState,
                    18
                )
                composer.updateRememberedValue(longitudeSetter)
            }
            composer.endReplaceGroup()
            I2_2.b(
                longitudeText, longitudeSetter as Function1<String?, Unit?>, longitudeModifier, false, false,
                null, CommandNameFormatter.longitudeLabel, null, null, null, null, null,
                null, longitudeError, null, longitudeOptions, null, true, 0, 0, null, longitudeShape, colors,
                composer, 1572864, 12779520, 0, 1925048
            )
            // Closes the latitude and longitude row. The endNode() after the radius field then
            // closes the row opened before the name field.
            composer.endNode()
            // The radius field comes after the coordinate row has been closed, so it is placed
            // below that row rather than beside the coordinate fields.
            val radiusText = radiusState.value
            val radiusError =
                radiusState.value.length > 0 && !radiusReadOnly
            val radiusOptions = KeyboardOptions(keyboardType = G.KeyboardValues.keyboardType(3))
            val radiusShape = RoundedCornerShape(Dp(8f))
            composer.startReplaceGroup(-1959910326)
            val radiusChanged = composer.changed(radiusState)
            var radiusSetter = composer.rememberedValue()
            if (radiusChanged || radiusSetter === empty) {
                radiusSetter = StateSetterLambda(
                    radiusState,
                    19
                )
                composer.updateRememberedValue(radiusSetter)
            }
            composer.endReplaceGroup()
            I2_2.b(
                radiusText, radiusSetter as Function1<String?, Unit?>, null, false, false,
                null, CommandNameFormatter.radiusLabel, null, null, null, null, null,
                null, radiusError, null, radiusOptions, null, true, 0, 0, null, radiusShape, colors,
                composer, 1572864, 12779520,
                0, 1925052
            )
            composer.endNode()
            // A 12 dp gap separates the field column from the button row.
            z.c_2.a(
                composer,
                modifier.height(Dp(12f))
            )

            // Action buttons row
            val buttonRowModifier = modifier.fillMaxWidth(1.0f)
            // Arrangement.End pushes both buttons to the right edge of the full-width row.
            val buttonRowPolicy = z.Q_2.a(
                Arrangement.End,
                Alignment.Top,
                composer,
                6
            )
            val hash4 = composer.compoundKeyHash
            val ctx3 = composer.currentCompositionLocalMap
            val buttonRowMaterialized = composer.materialize(buttonRowModifier)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(applier) else composer.useNode()

            Updater<ComposeUiNode>(composer).set(
                buttonRowPolicy, setMeasurePolicy
            )
            Updater<ComposeUiNode>(composer).set(
                ctx3, setCompositionContext
            )
            if (composer.inserting || composer.rememberedValue() != hash4) {
                bindIntAndValue(
                    hash4, composer, hash4, setCompositeHash
                )
            }
            Updater<ComposeUiNode>(composer).set(
                buttonRowMaterialized, setModifier
            )
            // The first button runs saveAction as it is given, and it is not cached here, so its
            // identity depends on the caller.
            val firstButtonLabel = CommandNameFormatter.firstButtonLabel
            I1_2.h(
                saveAction, null, false, null, null, null, null, null, null,
                firstButtonLabel, composer, 805306368, 510
            )
            // An 8 dp wide spacer separates the two buttons.
            z.c_2.a(
                composer,
                modifier.width(Dp(8f))
            )
            composer.startReplaceGroup(-1959877246)
            // Every value that PlaceSaveAction captures is checked, so a change to any of them
            // rebuilds the handler; context is compared by identity through changedInstance.
            val saveChanged =
                composer.changed(valid) or composer.changed(radiusState)
            val inputsChanged =
                saveChanged or composer.changedInstance(context) or composer.changed(onSave) or composer.changed(
                    place
                ) or composer.changed(nameState) or composer.changed(latitudeValue) or composer.changed(
                    longitudeValue
                )
            var saveHandler = composer.rememberedValue()
            if (inputsChanged || saveHandler === empty) {
                // Argument order matters: radiusState fills the slot that PlaceSaveAction calls
                // nameState and parses as the radius, while nameState fills labelState, whose
                // trimmed text becomes the name.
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
                composer.updateRememberedValue(saveHandler)
            }
            composer.endReplaceGroup()
            // The second button runs the cached save handler, and valid goes both to the button
            // call and to the ActionLambda used for its content.
            I1_2.h(
                saveHandler as Function0<Unit?>, null, valid, null, null, null, null, null, null,
                a0.g_2.b(
                    1787066839,
                    ActionLambda(7, valid),
                    composer
                ),
                composer, 805306368, 506
            )
            composer.endNode()
            // The last endNode closes the outer padded node opened before the title, which
            // balances all four startReusableNode calls.
            composer.endNode()
        } else {
            // When the content is skipped, the previous output stays in place and no field of this
            // class is read.
            composer.skipToGroupEnd()
        }
    }
}
