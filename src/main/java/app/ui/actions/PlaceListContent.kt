/*
 * Builds one of several Compose UI pieces by hand against a Composer, chosen by variant each time
 * the object is invoked with a composer and a changed-flags value. Each instance holds three
 * untyped values that every branch casts to the types it needs, so the constructor call and the
 * variant must agree on what sits in firstValue, secondValue and thirdValue. Every branch first
 * checks whether it may skip. Otherwise it opens replace groups and layout nodes, sets each node's
 * measure policy, locals, key hash and modifier in that order, and closes them in reverse. Click
 * lambdas are cached with rememberedValue and updateRememberedValue and rebuilt only when a
 * changed check or the empty sentinel calls for it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.runtime.InternalComposeApi::class)
package app.ui.actions

import P.I1_2
import P.W3_2
import P.j1_2
import android.content.Context
import com.solmeto.app.data.local.entity.PlaceEntity
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.Alignment
import androidx.compose.foundation.border
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Composable content lambdas shared by several screens; [variant] selects which one is drawn.
 */
class PlaceListContent : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Values 0 through 6 each have their own branch, and any other
     * value, negative ones included, falls through to the else branch.
     */
    @JvmField
    val variant: Int

    /**
     * The three value fields are untyped and each branch casts them. For example, variant 1 needs
     * firstValue to be an i1_2, secondValue a String and thirdValue a Context, and a mismatch ends
     * in a ClassCastException when the content is drawn.
     */
    @JvmField
    val firstValue: Any?

    @JvmField
    val thirdValue: Any?

    @JvmField
    val secondValue: Any?

    constructor(source: Function<*>, action: () -> Unit, state: MutableState<Any?>, variant: Int) {
        // The mapping crosses over: action lands in thirdValue and state in secondValue. That is
        // the layout variant 6 and the else branch read: a function first, a MutableState second
        // and a no-argument callback third.
        this.variant = variant
        firstValue = source
        thirdValue = action
        secondValue = state
    }

    /**
     * Stores the values in the order given and checks nothing, so the caller must place each value
     * where the chosen branch casts it.
     */
    constructor(first: Any?, second: Any?, third: Any?, variant: Int) {
        this.variant = variant
        firstValue = first
        secondValue = second
        thirdValue = third
    }

    /**
     * Every branch returns Unit. When the low two bits of changedArg equal 2 and
     * composer.skipping is true, the branch calls composer.skipToGroupEnd() and emits nothing new.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                // Place selector: the chosen place's name opens a dropdown of all places
                val composer = composerArg as Composer
                // Trace of the skip check: changedArg 6 gives 6 and 3 = 2, so a skipping composer
                // keeps the last output. changedArg 0, 1 or 5 gives a low-bit value other than 2,
                // so the branch composes again.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val places = firstValue as List<*>
                    // The empty and non-empty layouts sit in replace groups with different keys,
                    // so switching between them replaces the content instead of reusing mismatched
                    // slots. With no places, neither the selector nor the dropdown is emitted.
                    if (places.isEmpty()) {
                        composer.startReplaceGroup(-934329294)
                        val emptyText = M2.t_2.L(2131558749, composer)
                        val fontSize = W2.j.u(13)
                        W3_2.b(emptyText, null, X2.a_2.m, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 3072, 0, 131058)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-934066755)
                        val modifierCompanion = Modifier
                        // The column policy comes from z.r_2.a with top arrangement and start
                        // alignment. The node opened next uses it and holds the box as its child
                        // until the matching endNode near the end of this branch.
                        val columnPolicy = z.r_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                        val columnKeyHash = composer.compoundKeyHash
                        val columnLocals = composer.currentCompositionLocalMap
                        val columnModifier = composer.materialize(modifierCompanion)
                        val nodeFactory = ComposeUiNode.Constructor
                        // Each startReusableNode here is followed by createNode on first insertion
                        // or useNode on recomposition, and each must be matched by exactly one
                        // endNode later in the same branch.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                        // The measure policy and locals are set before the key hash and modifier.
                        // Every node in this class follows the same order.
                        Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                        Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        // t runs only when composer.inserting is set or the value from
                        // composer.rememberedValue() differs from the current key hash. Otherwise
                        // the stored key is kept as it is.
                        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                            com.solmeto.app.data.local.dao.bindIntAndValue(columnKeyHash, composer, columnKeyHash, setKeyHash)
                        }
                        val setModifier = ComposeUiNode.SetModifier
                        Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                        val boxModifier = modifierCompanion.fillMaxWidth(1.0f)
                        // The box fills the column's width, stacks its children from the top start
                        // and passes false for propagateMinConstraints.
                        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val boxKeyHash = composer.compoundKeyHash
                        val boxLocals = composer.currentCompositionLocalMap
                        val boxMaterialized = composer.materialize(boxModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                            com.solmeto.app.data.local.dao.bindIntAndValue(boxKeyHash, composer, boxKeyHash, setKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
                        val selectedState = secondValue as MutableState<Any?>
                        // The selection is read as a nullable PlaceEntity. Any other non-null type
                        // stored in the state makes this cast throw.
                        val selectedPlace = selectedState.value as PlaceEntity?
                        val name = selectedPlace?.name
                        // The group wraps only the fallback lookup. M2.t_2.L is called only when
                        // name is null, and the group keeps the slot layout stable in both cases.
                        composer.startReplaceGroup(-1847028947)
                        // Fall back to a placeholder while no place is selected
                        val label = name ?: M2.t_2.L(2131558750, composer)
                        composer.endReplaceGroup()
                        val fontSize = W2.j.u(13)
                        // Colour trace: with no selection the placeholder label uses X2.a_2.m, and
                        // once a place is chosen its name uses X2.a_2.k. The state is read a
                        // second time here instead of reusing selectedPlace.
                        val textColor = if ((selectedState.value as PlaceEntity?) == null) X2.a_2.m else X2.a_2.k
                        val fieldModifier = modifierCompanion.fillMaxWidth(1.0f)
                        val fieldColor = X2.a_2.d
                        val cornerRadius = 8f
                        // The field is filled with X2.a_2.d and outlined at 1dp in X2.a_2.f. Both
                        // use the same 8dp rounded shape, so the background and the border follow
                        // the same corners.
                        val framedField = fieldModifier.background(Color(fieldColor.toULong()), RoundedCornerShape(Dp(cornerRadius))).border(androidx.compose.ui.unit.Dp(1f), androidx.compose.ui.graphics.Color(X2.a_2.f.toULong()),
                            RoundedCornerShape(Dp(cornerRadius)))
                        composer.startReplaceGroup(-1847011893)
                        // The opener is built only when composer.rememberedValue() returns the
                        // empty sentinel and is then stored with updateRememberedValue. Nothing is
                        // compared afterwards, so a later expandedState object does not replace the
                        // stored lambda.
                        var rememberedOpen = composer.rememberedValue()
                        val empty = Composer.Empty
                        val expandedState = thirdValue as MutableState<Any?>
                        // The check is by identity against Composer.Empty, so any stored value,
                        // even one built from an older expandedState, is reused as it is.
                        if (rememberedOpen === empty) {
                            rememberedOpen = O_2(expandedState, 12)
                            composer.updateRememberedValue(rememberedOpen)
                        }
                        val openMenu = rememberedOpen as () -> Unit
                        composer.endReplaceGroup()
                        // clickable is applied before padding, so the whole framed area responds
                        // to taps, including the 12dp horizontal and 10dp vertical padding.
                        W3_2.b(label,
                            framedField.clickable(onClick = openMenu).padding(Dp(12f), Dp(10f)), textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false,
                            1, 0, null, null, composer, 3072, 3072, 122864)
                        // expandedState must hold a non-null Boolean, or this cast throws.
                        val expanded = expandedState.value as Boolean
                        composer.startReplaceGroup(-1847004532)
                        var rememberedClose = composer.rememberedValue()
                        if (rememberedClose === empty) {
                            // O_2 with tag 13 is built over the same expandedState as the tag-12
                            // opener. Like the opener, it is created only once, on the empty
                            // sentinel.
                            rememberedClose = O_2(expandedState, 13)
                            composer.updateRememberedValue(rememberedClose)
                        }
                        val closeMenu = rememberedClose as () -> Unit
                        composer.endReplaceGroup()
                        // P.q_2.a receives the expanded flag, the close lambda and content from
                        // a0.g_2.b keyed 667608181. That content captures the places,
                        // expandedState and selectedState through y0_2 with tag 0.
                        P.q_2.a(expanded, closeMenu, null, 0L, null, null, null, 0L, 0.0f, 0.0f, null,
                            a0.g_2.b(667608181, y0_2(places, expandedState, selectedState, 0), composer), composer, 48, 48, 2044)
                        // These three closing calls pair in reverse order with the box, the column
                        // and the startReplaceGroup(-934066755) call opened above.
                        composer.endNode()
                        composer.endNode()
                        composer.endReplaceGroup()
                    }
                }
                return Unit
            }
            1 -> {
                // Single formatted label
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val context = thirdValue as Context
                    // The string from b1_2.b is passed straight to W3_2.b. No group is opened
                    // because this branch has only one path after the skip check.
                    W3_2.b(b1_2.b(firstValue as i1_2, secondValue as String, context), null, 0L, W2.j.u(13), null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
                }
                return Unit
            }
            2 -> {
                // Button that hands both states to the callback
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The group brackets the remember step so that its slot sits at the same
                    // position on each pass.
                    composer.startReplaceGroup(-642537676)
                    val callback = firstValue as (Any?, Any?) -> Unit
                    // Only the callback's identity is compared. The lambda is rebuilt when the
                    // callback changes or on first composition, and the two states are captured
                    // anew only at such a rebuild.
                    val changed = composer.changed(callback)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === Composer.Empty) {
                        val firstState: Any? = secondValue as MutableState<Any?>
                        val secondState: Any? = thirdValue as MutableState<Any?>
                        // K_2 with tag 3 captures the callback, the first state and the second
                        // state in that order.
                        remembered = K_2(callback as Any?, firstState, secondState, 3)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    // Variants 2, 3 and 6 and the else branch all call I1_2.h with the same
                    // argument shape: the click lambda, a run of nulls and defaults, then a
                    // content value. Only the content value and the flag word differ between them.
                    I1_2.h(onClick, null, false, null, null, null, null, null, null, f1_2.o0, composer, 805306368, 510)
                }
                return Unit
            }
            3 -> {
                // Button whose action depends on the captured value and both states
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(2033263286)
                    val target = firstValue as j1_2
                    val targetChanged = composer.changed(target)
                    val firstState = secondValue as MutableState<Any?>
                    // The non-short-circuit or makes all three changed calls run on every pass,
                    // which keeps each compared value's slot up to date. For example, with the
                    // target and firstState unchanged but secondState replaced, anyChanged is true
                    // and K_2 with tag 5 is rebuilt over the new state.
                    val firstChanged = targetChanged or composer.changed(firstState)
                    val secondState = thirdValue as MutableState<Any?>
                    val anyChanged = firstChanged or composer.changed(secondState)
                    var remembered = composer.rememberedValue()
                    if (anyChanged || remembered === Composer.Empty) {
                        remembered = K_2(target as Any?, firstState as Any?, secondState as Any?, 5)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    I1_2.h(onClick, null, false, null, null, null, null, null, null, P2.E_2.c, composer, 805306368, 510)
                }
                return Unit
            }
            4 -> {
                // Full-screen overlay that dismisses on tap, with a card in the centre
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifierCompanion = Modifier
                    // The overlay fills all the space its parent allows.
                    val fillMaxSize: Modifier = Modifier.fillMaxSize()
                    composer.startReplaceGroup(-1490896603)
                    // The interaction source is reused when composer.rememberedValue() already
                    // holds a value and is obtained from b_2.r only when it returns the empty
                    // sentinel.
                    val rememberedSource = composer.rememberedValue()
                    val empty = Composer.Empty
                    val interactionSource =
                        (if (rememberedSource === empty) com.solmeto.app.data.local.dao.createBufferFrom(composer) else rememberedSource) as MutableInteractionSource
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1490894771)
                    val onDismiss = firstValue as () -> Unit
                    val changed = composer.changed(onDismiss)
                    var rememberedDismiss = composer.rememberedValue()
                    if (changed || rememberedDismiss === empty) {
                        // M2.e1_2 with tag 17 wraps onDismiss and is rebuilt only when a different
                        // onDismiss instance arrives.
                        rememberedDismiss = M2.e1_2(onDismiss, 17)
                        composer.updateRememberedValue(rememberedDismiss)
                    }
                    val dismissAction = rememberedDismiss as () -> Unit
                    composer.endReplaceGroup()
                    // A null indication is passed, so tapping the overlay shows no indication. The
                    // interactionSource obtained above is still handed to clickable.
                    val overlayModifier = fillMaxSize.clickable(interactionSource, null, onClick = dismissAction)
                    // Centre alignment puts the card in the middle of the full-size box.
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materialize(overlayModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        com.solmeto.app.data.local.dao.bindIntAndValue(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(boxMaterialized, ComposeUiNode.SetModifier)
                    val cardShape = RoundedCornerShape(Dp(16f))
                    // The card colours come from I1_2.i with X2.a_2.d, the same colour value used
                    // for the field background in variant 0 and the row background in variant 5.
                    val cardColors = I1_2.i(X2.a_2.d, composer, 0)
                    // The card takes 55% of the box width, for example 220dp on a 400dp-wide box.
                    val cardModifier = modifierCompanion.fillMaxWidth(0.55f)
                    composer.startReplaceGroup(-456474867)
                    var rememberedClick = composer.rememberedValue()
                    // The remembered value is compared only with the sentinel because B2.b_2 with
                    // tag 19 takes no inputs that could change between passes.
                    if (rememberedClick === empty) {
                        // This click lambda takes no captured values, so it is created once and
                        // reused for as long as composer.rememberedValue() returns it.
                        rememberedClick = B2.b_2(19)
                        composer.updateRememberedValue(rememberedClick)
                    }
                    // Clicks on the card itself must not reach the dismissing overlay
                    val cardClick = rememberedClick as () -> Unit
                    composer.endReplaceGroup()
                    // The card content from a0.g_2.b keyed 814725578 captures secondValue as a
                    // String, thirdValue as a Context and onDismiss. Variant 4 therefore needs a
                    // () -> Unit, a String and a Context in those three fields.
                    I1_2.c(cardModifier.clickable(onClick = cardClick), cardShape, cardColors, null, null,
                        a0.g_2.b(814725578, E0(secondValue as String, thirdValue as Context, onDismiss, 6), composer), composer, 196608, 24)
                    // This closes the overlay box, which is the only node this branch opens
                    // itself.
                    composer.endNode()
                }
                return Unit
            }
            5 -> {
                // Clickable row with a title, an optional subtitle and a close mark
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifierCompanion = Modifier
                    val horizontalPadding = 16f
                    // Horizontal padding comes before widthIn, so the 16dp margins sit outside the
                    // width limit. In a 600dp-wide parent, the padding leaves 568dp and widthIn
                    // caps the framed row at 540dp.
                    val sizedModifier = modifierCompanion.padding(horizontal = Dp(horizontalPadding)).widthIn(Dp(320f), Dp(540f))
                    val rowColor = X2.a_2.d
                    val cornerRadius = 10f
                    val framedRow = sizedModifier.background(Color(rowColor.toULong()), RoundedCornerShape(Dp(cornerRadius))).border(androidx.compose.ui.unit.Dp(1f), androidx.compose.ui.graphics.Color(X2.a_2.f.toULong()),
                        RoundedCornerShape(Dp(cornerRadius)))
                    composer.startReplaceGroup(898647852)
                    val item = firstValue as U_2
                    // U2.i_2 with tag 0 for the row and tag 1 for the close mark both capture the
                    // same item. Each is rebuilt only when item changes, and each keeps its own
                    // changed check in its own group.
                    val changed = composer.changed(item)
                    var rememberedRowClick = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (changed || rememberedRowClick === empty) {
                        rememberedRowClick = U2.i_2(item, 0)
                        composer.updateRememberedValue(rememberedRowClick)
                    }
                    val onRowClick = rememberedRowClick as () -> Unit
                    composer.endReplaceGroup()
                    // clickable sits inside the frame and outside the 16dp by 12dp inner padding,
                    // so taps on the padded area count as row clicks.
                    val rowModifier = framedRow.clickable(onClick = onRowClick).padding(Dp(horizontalPadding), Dp(12f))
                    // The row policy comes from z.Q_2.a with start arrangement and top alignment.
                    // Its node stays open until the last endNode in this branch, with the text
                    // column and then the close mark as its children.
                    val rowPolicy = z.Q_2.a(Arrangement.Start, Alignment.Top, composer, 0)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(rowModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        com.solmeto.app.data.local.dao.bindIntAndValue(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                    // A weight of 1 with fill true gives the text column all the row width that
                    // the following unweighted child does not take.
                    val weightedModifier = with(RowScopeInstance) { modifierCompanion.weight(1.0f, true) }
                    val columnPolicy = z.r_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(weightedModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        com.solmeto.app.data.local.dao.bindIntAndValue(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                    // The title is secondValue cast to a String, drawn with size W2.j.u(15) and
                    // colour X2.a_2.g.
                    val titleSize = W2.j.u(15)
                    val titleColor = X2.a_2.g
                    W3_2.b(secondValue as String, null, titleColor, titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 3456, 0, 131058)
                    composer.startReplaceGroup(-2078882816)
                    val subtitle = thirdValue as String
                    // The subtitle line is only shown when it has visible text
                    if (!subtitle.isBlank()) {
                        z.c_2.a(composer, modifierCompanion.height(Dp(4f)))
                        val subtitleSize = W2.j.u(13)
                        W3_2.b(subtitle, null, X2.a_2.k, subtitleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 3456, 0, 131058)
                    }
                    composer.endReplaceGroup()
                    // Closes the text column, so the close mark that follows becomes the row's
                    // second child.
                    composer.endNode()
                    val closeSize = W2.j.u(18)
                    val closeColor = X2.a_2.l
                    composer.startReplaceGroup(1897921483)
                    val closeChanged = composer.changed(item)
                    var rememberedClose = composer.rememberedValue()
                    if (closeChanged || rememberedClose === empty) {
                        rememberedClose = U2.i_2(item, 1)
                        composer.updateRememberedValue(rememberedClose)
                    }
                    val onClose = rememberedClose as () -> Unit
                    composer.endReplaceGroup()
                    // onClose is attached only to the mark's own modifier. The row's tag-0 lambda
                    // is on the outer frame.
                    W3_2.b("×", modifierCompanion.clickable(onClick = onClose), closeColor, closeSize, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131056)
                    // Closes the row node opened at the top of this branch.
                    composer.endNode()
                }
                return Unit
            }
            6 -> {
                // Action button matching the current state
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The state value must be a W2.r_2. Its subtype picks the output: W2.m_2 gets
                    // a remembered callback over onSelect, W2.p_2 uses thirdValue directly, and
                    // any other subtype emits nothing.
                    val state = (secondValue as MutableState<Any?>).value as W2.r_2
                    if (state is W2.m_2) {
                        composer.startReplaceGroup(1874985850)
                        // The inner group holds only the remember slot, and the outer m_2 group
                        // also contains the I1_2.h call.
                        composer.startReplaceGroup(1874986411)
                        val onSelect = firstValue as Function1<*, *>
                        // changed compares onSelect by equality, while changedInstance compares
                        // state by identity. A new m_2 object therefore rebuilds E_2 with tag 13
                        // even when it equals the old one.
                        val changed = composer.changed(onSelect) or composer.changedInstance(state)
                        var remembered = composer.rememberedValue()
                        if (changed || remembered === Composer.Empty) {
                            remembered = E_2(onSelect, 13, state)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.endReplaceGroup()
                        I1_2.h(onClick, null, false, null, null, null, null, null, null, W2.f.h, composer, 805306368, 510)
                        composer.endReplaceGroup()
                    } else if (state is W2.p_2) {
                        composer.startReplaceGroup(1874991501)
                        val content = W2.f.i
                        // thirdValue is passed without remembering, so its identity comes straight
                        // from whoever built this instance.
                        I1_2.h(thirdValue as () -> Unit, null, false, null, null, null, null, null, null, content, composer, 805306374, 510)
                        composer.endReplaceGroup()
                    } else {
                        // The empty group still takes this path's slot under its own key, so
                        // moving between subtypes swaps groups by key.
                        composer.startReplaceGroup(-2004666390)
                        composer.endReplaceGroup()
                    }
                }
                return Unit
            }
            else -> {
                // One of two buttons, chosen by the current state
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (((secondValue as MutableState<Any?>).value as W2.r_2) is W2.m_2) {
                    composer.startReplaceGroup(1875000109)
                    val content = W2.f.j
                    I1_2.h(firstValue as () -> Unit, null, false, null, null, null, null, null, null, content, composer, 805306374, 510)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1875004720)
                    val content = W2.f.k
                    // As in variant 6, the callback is cast and passed directly with no remembered
                    // wrapper, so a new thirdValue instance reaches I1_2.h unchanged.
                    I1_2.h(thirdValue as () -> Unit, null, false, null, null, null, null, null, null, content, composer, 805306368, 510)
                    composer.endReplaceGroup()
                }
                return Unit
            }
        }
    }
}
