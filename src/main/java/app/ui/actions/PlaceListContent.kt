package app.ui.actions

import P.I1_2
import P.W3_2
import P.j1_2
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import com.solmeto.app.data.local.entity.PlaceEntity

/**
 * Composable content lambdas shared by several screens; [variant] selects which one is drawn.
 */
class PlaceListContent : w3.d_2 {
    /**
     * The meaning of the three value fields depends on [variant]. Any variant number other than 0
     * to 6, including negative ones, falls through to the last branch of invoke.
     */
    @JvmField
    val variant: Int

    @JvmField
    val firstValue: Any?

    @JvmField
    val thirdValue: Any?

    @JvmField
    val secondValue: Any?

    constructor(source: i3.c_2, action: w3.a_2, state: S.Z_2, variant: Int) {
        this.variant = variant
        firstValue = source
        thirdValue = action
        secondValue = state
    }

    /**
     * This constructor stores its arguments in order: first into firstValue, second into
     * secondValue, third into thirdValue. Each variant's casts in invoke must match what callers
     * pass here.
     */
    constructor(first: Any?, second: Any?, third: Any?, variant: Int) {
        this.variant = variant
        firstValue = first
        secondValue = second
        thirdValue = third
    }

    /**
     * Every branch returns i3.o_2.a. When the low two bits of changedArg equal 2 and composer.D()
     * is true, the branch calls composer.R() and emits nothing new.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                // Place selector: the chosen place's name opens a dropdown of all places
                val composer = composerArg as S.p_2
                // An empty list shows only the message text and no selector or dropdown. Callers
                // must pass a List, or the cast below throws.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.D()) {
                    composer.R()
                } else {
                    val places = firstValue as List<*>
                    if (places.isEmpty()) {
                        composer.X(-934329294)
                        val emptyText = M2.t_2.L(2131558749, composer)
                        val fontSize = W2.j.u(13)
                        W3_2.b(emptyText, null, X2.a_2.m, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 3072, 0, 131058)
                        composer.q(false)
                    } else {
                        composer.X(-934066755)
                        val modifierCompanion = e0.n_2.a
                        val columnPolicy = z.r_2.a(z.k_2.c, e0.b_2.r, composer, 0)
                        val columnKeyHash = composer.P
                        val columnLocals = composer.n()
                        val columnModifier = e0.a_2.d(composer, modifierCompanion)
                        val nodeFactory = C0.i_2.b
                        composer.b0()
                        if (composer.O) {
                            composer.m(nodeFactory)
                        } else {
                            composer.k0()
                        }
                        val setMeasurePolicy = C0.i_2.e
                        S.d_2.W(composer, columnPolicy, setMeasurePolicy)
                        val setLocals = C0.i_2.d
                        S.d_2.W(composer, columnLocals, setLocals)
                        val setKeyHash = C0.i_2.f
                        // t runs only when composer.O is set or the value from composer.M()
                        // differs from the current key hash. Otherwise the stored key is kept as
                        // it is.
                        if (composer.O || composer.M() != columnKeyHash) {
                            com.solmeto.app.data.local.dao.b_2.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
                        }
                        val setModifier = C0.i_2.c
                        S.d_2.W(composer, columnModifier, setModifier)
                        val boxModifier = androidx.compose.foundation.layout.c_2.f(modifierCompanion, 1.0f)
                        val boxPolicy = z.o_2.e(e0.b_2.f, false)
                        val boxKeyHash = composer.P
                        val boxLocals = composer.n()
                        val boxMaterialized = e0.a_2.d(composer, boxModifier)
                        composer.b0()
                        if (composer.O) {
                            composer.m(nodeFactory)
                        } else {
                            composer.k0()
                        }
                        S.d_2.W(composer, boxPolicy, setMeasurePolicy)
                        S.d_2.W(composer, boxLocals, setLocals)
                        if (composer.O || composer.M() != boxKeyHash) {
                            com.solmeto.app.data.local.dao.b_2.t(boxKeyHash, composer, boxKeyHash, setKeyHash)
                        }
                        S.d_2.W(composer, boxMaterialized, setModifier)
                        val selectedState = secondValue as S.Z_2
                        val selectedPlace = selectedState.value as PlaceEntity?
                        val name = selectedPlace?.name
                        composer.X(-1847028947)
                        // Fall back to a placeholder while no place is selected
                        val label = name ?: M2.t_2.L(2131558750, composer)
                        composer.q(false)
                        val fontSize = W2.j.u(13)
                        // The colour follows the same null check as the label, so a placeholder is
                        // drawn in X2.a_2.m and a real name in X2.a_2.k.
                        val textColor = if ((selectedState.value as PlaceEntity?) == null) X2.a_2.m else X2.a_2.k
                        val fieldModifier = androidx.compose.foundation.layout.c_2.f(modifierCompanion, 1.0f)
                        val fieldColor = X2.a_2.d
                        val cornerRadius = 8f
                        val framedField = W0.r_2.l(androidx.compose.foundation.a_2.b(fieldModifier, fieldColor, F.e_2.a(cornerRadius)), 1f, X2.a_2.f,
                            F.e_2.a(cornerRadius))
                        composer.X(-1847011893)
                        // The opener is built only when composer.M() returns the empty sentinel
                        // and is then stored with h0. Nothing is compared afterwards, so a later
                        // expandedState object does not replace the stored lambda.
                        var rememberedOpen = composer.M()
                        val empty = S.l_2.a
                        val expandedState = thirdValue as S.Z_2
                        if (rememberedOpen === empty) {
                            rememberedOpen = O_2(expandedState, 12)
                            composer.h0(rememberedOpen)
                        }
                        val openMenu = rememberedOpen as w3.a_2
                        composer.q(false)
                        W3_2.b(label,
                            androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.a_2.e(framedField,
                                false, null, openMenu, 7), 12f, 10f), textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false,
                            1, 0, null, null, composer, 3072, 3072, 122864)
                        val expanded = expandedState.value as Boolean
                        composer.X(-1847004532)
                        // The closer is cached the same way as the opener, capturing expandedState
                        // under code 13 instead of 12.
                        var rememberedClose = composer.M()
                        if (rememberedClose === empty) {
                            rememberedClose = O_2(expandedState, 13)
                            composer.h0(rememberedClose)
                        }
                        val closeMenu = rememberedClose as w3.a_2
                        composer.q(false)
                        P.q_2.a(expanded, closeMenu, null, 0L, null, null, null, 0L, 0.0f, 0.0f, null,
                            a0.g_2.b(667608181, y0_2(places, expandedState, selectedState, 0), composer), composer, 48, 48, 2044)
                        // These three closing calls pair in reverse order with the box, the column
                        // and the X(-934066755) call opened above.
                        composer.q(true)
                        composer.q(true)
                        composer.q(false)
                    }
                }
                return i3.o_2.a
            }
            1 -> {
                // Single formatted label
                val composer = composerArg as S.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.D()) {
                    composer.R()
                } else {
                    val context = thirdValue as Context
                    W3_2.b(b1_2.b(firstValue as i1_2, secondValue as String, context), null, 0L, W2.j.u(13), null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
                }
                return i3.o_2.a
            }
            2 -> {
                // Button that hands both states to the callback
                val composer = composerArg as S.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.D()) {
                    composer.R()
                } else {
                    composer.X(-642537676)
                    val callback = firstValue as w3.d_2
                    // Only the callback is checked for changes. New state objects in secondValue
                    // or thirdValue keep the lambda built around the earlier ones until the
                    // callback itself changes.
                    val changed = composer.g(callback)
                    var remembered = composer.M()
                    if (changed || remembered === S.l_2.a) {
                        val firstState: Any? = secondValue as S.Z_2
                        val secondState: Any? = thirdValue as S.Z_2
                        remembered = K_2(callback as Any?, firstState, secondState, 3)
                        composer.h0(remembered)
                    }
                    val onClick = remembered as w3.a_2
                    composer.q(false)
                    I1_2.h(onClick, null, false, null, null, null, null, null, null, f1_2.o0, composer, 805306368, 510)
                }
                return i3.o_2.a
            }
            3 -> {
                // Button whose action depends on the captured value and both states
                val composer = composerArg as S.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.D()) {
                    composer.R()
                } else {
                    composer.X(2033263286)
                    val target = firstValue as j1_2
                    // The three change checks are or-ed together, so a change in the target or in
                    // either state rebuilds the click lambda. A new value for any of them is never
                    // ignored.
                    val targetChanged = composer.g(target)
                    val firstState = secondValue as S.Z_2
                    val firstChanged = targetChanged or composer.g(firstState)
                    val secondState = thirdValue as S.Z_2
                    val anyChanged = firstChanged or composer.g(secondState)
                    var remembered = composer.M()
                    if (anyChanged || remembered === S.l_2.a) {
                        remembered = K_2(target as Any?, firstState as Any?, secondState as Any?, 5)
                        composer.h0(remembered)
                    }
                    val onClick = remembered as w3.a_2
                    composer.q(false)
                    I1_2.h(onClick, null, false, null, null, null, null, null, null, P2.E_2.c, composer, 805306368, 510)
                }
                return i3.o_2.a
            }
            4 -> {
                // Full-screen overlay that dismisses on tap, with a card in the centre
                val composer = composerArg as S.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.D()) {
                    composer.R()
                } else {
                    val modifierCompanion = e0.n_2.a
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    composer.X(-1490896603)
                    // The interaction source is reused when composer.M() already holds a value and
                    // is obtained from b_2.r only when it returns the empty sentinel.
                    val rememberedSource = composer.M()
                    val empty = S.l_2.a
                    val interactionSource =
                        (if (rememberedSource === empty) com.solmeto.app.data.local.dao.b_2.r(composer) else rememberedSource) as y.k_2
                    composer.q(false)
                    composer.X(-1490894771)
                    val onDismiss = firstValue as w3.a_2
                    // The dismiss wrapper is rebuilt whenever onDismiss changes, so the overlay
                    // always calls the current callback.
                    val changed = composer.g(onDismiss)
                    var rememberedDismiss = composer.M()
                    if (changed || rememberedDismiss === empty) {
                        rememberedDismiss = M2.e1_2(onDismiss, 17)
                        composer.h0(rememberedDismiss)
                    }
                    val dismissAction = rememberedDismiss as w3.a_2
                    composer.q(false)
                    val overlayModifier = androidx.compose.foundation.a_2.d(fillMaxSize, interactionSource, null, false, null, dismissAction, 28)
                    val boxPolicy = z.o_2.e(e0.b_2.j, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.n()
                    val boxMaterialized = e0.a_2.d(composer, overlayModifier)
                    val nodeFactory = C0.i_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    S.d_2.W(composer, boxPolicy, C0.i_2.e)
                    S.d_2.W(composer, boxLocals, C0.i_2.d)
                    val setKeyHash = C0.i_2.f
                    if (composer.O || composer.M() != boxKeyHash) {
                        com.solmeto.app.data.local.dao.b_2.t(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    S.d_2.W(composer, boxMaterialized, C0.i_2.c)
                    val cardShape = F.e_2.a(16f)
                    val cardColors = I1_2.i(X2.a_2.d, composer, 0)
                    // The card uses a 0.55f fraction, where the full-width fields elsewhere in
                    // this class pass 1.0f.
                    val cardModifier = androidx.compose.foundation.layout.c_2.f(modifierCompanion, 0.55f)
                    composer.X(-456474867)
                    var rememberedClick = composer.M()
                    if (rememberedClick === empty) {
                        // This click lambda takes no captured values, so it is created once and
                        // reused for as long as composer.M() returns it.
                        rememberedClick = B2.b_2(19)
                        composer.h0(rememberedClick)
                    }
                    // Clicks on the card itself must not reach the dismissing overlay
                    val cardClick = rememberedClick as w3.a_2
                    composer.q(false)
                    I1_2.c(androidx.compose.foundation.a_2.e(cardModifier, false, null, cardClick, 7), cardShape, cardColors, null, null,
                        a0.g_2.b(814725578, E0(secondValue as String, thirdValue as Context, onDismiss, 6), composer), composer, 196608, 24)
                    composer.q(true)
                }
                return i3.o_2.a
            }
            5 -> {
                // Clickable row with a title, an optional subtitle and a close mark
                val composer = composerArg as S.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.D()) {
                    composer.R()
                } else {
                    val modifierCompanion = e0.n_2.a
                    val horizontalPadding = 16f
                    // The row takes 16f of horizontal padding and is bounded between 320f and
                    // 540f.
                    val sizedModifier = androidx.compose.foundation.layout.c_2.u(androidx.compose.foundation.layout.b_2.k(modifierCompanion,
                        horizontalPadding, 0.0f, 2), 320f, 540f)
                    val rowColor = X2.a_2.d
                    val cornerRadius = 10f
                    val framedRow = W0.r_2.l(androidx.compose.foundation.a_2.b(sizedModifier, rowColor, F.e_2.a(cornerRadius)), 1f, X2.a_2.f,
                        F.e_2.a(cornerRadius))
                    composer.X(898647852)
                    val item = firstValue as U_2
                    // The row click and the close mark are keyed only on the item, using codes 0
                    // and 1 of U2.i_2. The title and subtitle strings do not take part in the
                    // check.
                    val changed = composer.g(item)
                    var rememberedRowClick = composer.M()
                    val empty = S.l_2.a
                    if (changed || rememberedRowClick === empty) {
                        rememberedRowClick = U2.i_2(item, 0)
                        composer.h0(rememberedRowClick)
                    }
                    val onRowClick = rememberedRowClick as w3.a_2
                    composer.q(false)
                    val rowModifier = androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.a_2.e(framedRow,
                        false, null, onRowClick, 7), horizontalPadding, 12f)
                    val rowPolicy = z.Q_2.a(z.k_2.a, e0.b_2.o, composer, 0)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.n()
                    val rowMaterialized = e0.a_2.d(composer, rowModifier)
                    val nodeFactory = C0.i_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = C0.i_2.e
                    S.d_2.W(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = C0.i_2.d
                    S.d_2.W(composer, rowLocals, setLocals)
                    val setKeyHash = C0.i_2.f
                    if (composer.O || composer.M() != rowKeyHash) {
                        com.solmeto.app.data.local.dao.b_2.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = C0.i_2.c
                    S.d_2.W(composer, rowMaterialized, setModifier)
                    // With weight 1.0f the text column takes the space left over, which keeps the
                    // close mark at the end of the row.
                    val weightedModifier = z.T_2.a(z.T_2.a, modifierCompanion, 1.0f)
                    val columnPolicy = z.r_2.a(z.k_2.c, e0.b_2.r, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.n()
                    val columnMaterialized = e0.a_2.d(composer, weightedModifier)
                    composer.b0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    S.d_2.W(composer, columnPolicy, setMeasurePolicy)
                    S.d_2.W(composer, columnLocals, setLocals)
                    if (composer.O || composer.M() != columnKeyHash) {
                        com.solmeto.app.data.local.dao.b_2.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    S.d_2.W(composer, columnMaterialized, setModifier)
                    val titleSize = W2.j.u(15)
                    val titleColor = X2.a_2.g
                    W3_2.b(secondValue as String, null, titleColor, titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 3456, 0, 131058)
                    composer.X(-2078882816)
                    val subtitle = thirdValue as String
                    // The subtitle line is only shown when it has visible text
                    if (!E3.n_2.b0(subtitle)) {
                        // The 4f spacer sits inside the same check, so a blank subtitle adds no
                        // gap under the title.
                        z.c_2.a(composer, androidx.compose.foundation.layout.c_2.h(modifierCompanion, 4f))
                        val subtitleSize = W2.j.u(13)
                        W3_2.b(subtitle, null, X2.a_2.k, subtitleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 3456, 0, 131058)
                    }
                    composer.q(false)
                    composer.q(true)
                    val closeSize = W2.j.u(18)
                    val closeColor = X2.a_2.l
                    composer.X(1897921483)
                    val closeChanged = composer.g(item)
                    var rememberedClose = composer.M()
                    if (closeChanged || rememberedClose === empty) {
                        rememberedClose = U2.i_2(item, 1)
                        composer.h0(rememberedClose)
                    }
                    val onClose = rememberedClose as w3.a_2
                    composer.q(false)
                    // The close mark has its own click lambda on top of the clickable row, so
                    // tapping it runs the item's code-1 action rather than the row action.
                    W3_2.b("×", androidx.compose.foundation.a_2.e(modifierCompanion, false, null, onClose, 7), closeColor, closeSize, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131056)
                    composer.q(true)
                }
                return i3.o_2.a
            }
            6 -> {
                // Action button matching the current state
                val composer = composerArg as S.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.D()) {
                    composer.R()
                } else {
                    // Only W2.m_2 and W2.p_2 draw a button. Any other state still opens and closes
                    // its own group but draws nothing.
                    val state = (secondValue as S.Z_2).value as W2.r_2
                    if (state is W2.m_2) {
                        composer.X(1874985850)
                        composer.X(1874986411)
                        val onSelect = firstValue as Function1<*, *>
                        // The lambda is rebuilt when either onSelect or the state instance
                        // changes, so each press acts on the state that was current when it was
                        // drawn.
                        val changed = composer.g(onSelect) or composer.i(state)
                        var remembered = composer.M()
                        if (changed || remembered === S.l_2.a) {
                            remembered = E_2(onSelect, 13, state)
                            composer.h0(remembered)
                        }
                        val onClick = remembered as w3.a_2
                        composer.q(false)
                        I1_2.h(onClick, null, false, null, null, null, null, null, null, W2.f.h, composer, 805306368, 510)
                        composer.q(false)
                    } else if (state is W2.p_2) {
                        composer.X(1874991501)
                        val content = W2.f.i
                        // This branch passes the action from thirdValue directly, with no wrapping
                        // lambda to cache.
                        I1_2.h(thirdValue as w3.a_2, null, false, null, null, null, null, null, null, content, composer, 805306374, 510)
                        composer.q(false)
                    } else {
                        composer.X(-2004666390)
                        composer.q(false)
                    }
                }
                return i3.o_2.a
            }
            else -> {
                // One of two buttons, chosen by the current state
                val composer = composerArg as S.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.D()) {
                    composer.R()
                } else if (((secondValue as S.Z_2).value as W2.r_2) is W2.m_2) {
                    composer.X(1875000109)
                    val content = W2.f.j
                    I1_2.h(firstValue as w3.a_2, null, false, null, null, null, null, null, null, content, composer, 805306374, 510)
                    composer.q(false)
                } else {
                    composer.X(1875004720)
                    val content = W2.f.k
                    I1_2.h(thirdValue as w3.a_2, null, false, null, null, null, null, null, null, content, composer, 805306368, 510)
                    composer.q(false)
                }
                return i3.o_2.a
            }
        }
    }
}
