/*
 * Renders the composable content behind one three-argument callback whose integer kind picks among
 * fifteen bodies: group headers and rows for charge and trip lists, a charge-summary card, a
 * column with two clickable rows, and several settings sections. Every body takes a layout scope,
 * the Composer and the changed-flags integer. It skips itself when the flags and composer allow;
 * otherwise it casts the captured first, second and third values to the types its kind expects.
 * Bodies that lay out their own column or row open a reusable node, apply measure policy, locals,
 * key hash and modifier, emit children and close the node. Click handlers are kept in remembered
 * slots and rebuilt only when their inputs change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.runtime.InternalComposeApi::class)
package app.ui.actions

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.compose.foundation.lazy.LazyItemScope

import app.ui.actions.ChargeRows
import app.charge.ui.ChargeGroup
import app.charge.ui.ChargeSubgroup
import app.charge.ui.FlagState as ChargesState
import app.charge.ui.ChargeViewModel as ChargesViewModel

import com.solmeto.app.data.local.dao.bindIntAndValue
import com.solmeto.app.data.local.entity.ChargeEntity
import com.solmeto.app.data.local.entity.TripEntity

import app.ui.actions.ComposableParts
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import material.Widgets
import app.ui.actions.ModelCatalog
import androidx.compose.ui.node.ComposeUiNode
import app.ui.SplitEntryPoint as PreferenceSync
import app.voice.VoiceCatalog as ProviderCatalog
import app.voice.VoiceGender as ProviderCategory
import app.voice.VoiceConfig as ProviderInfo
import resources.StringResources
import app.ui.actions.AiSettingsRows
import app.ui.actions.PreferenceToggle
import app.settings.HudActionRunner as SettingsAction
import app.ui.actions.ConnectionSelect as SettingsCallback
import app.settings.ContextMediator as SettingsRows
import app.settings.SettingsUiState as SettingsState
import app.settings.SettingsViewModel
import app.ui.actions.TripRows
import app.rules.RuleTrigger as OptionTarget
import app.ui.actions.ChargePeriodSummary as ChargeSummary
import com.solmeto.app.ui.theme.AppColors as Palette
import app.ui.actions.TripAction
import app.ui2.MonthKey as TripGroup
import app.ui2.DateKey as TripSubgroup
import app.ui2.TripsState
import app.ui2.TripsViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.Dp

/**
 * Composable lambda bodies of several screens, selected by [kind].
 * The third argument carries the changed flags; bits 0x11 == 16 means the group may be skipped.
 */
class ScreenLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Kind 10 body. It lays out a horizontally padded column holding an action row, an optional
     * status line, a divider and a hint. It expects first as the settings state, second as the
     * settings view model and third as a no-argument callback. A value of any other type throws
     * ClassCastException at its cast.
     */
    private fun renderChargeCard(p1: Any?, p2: Any?, p3: Any?): Unit {
        p1 as ColumnScope
        p2 as Composer
        val it = (p3 as Number).toInt()
        // Worked flags: p3 = 16 gives 16 and 0x11 = 16, so the body is skipped whenever the
        // composer is also skipping. p3 = 17 gives 17, and p3 = 0 gives 0, so in both cases the
        // body always runs.
        if ((it and 0x11) == 16 && p2.skipping) {
            // Nothing from first, second or third is read or cast on this path, so a wrongly typed
            // captured value only fails once the body actually recomposes.
            p2.skipToGroupEnd()
        } else {
            val padded = Modifier.padding(horizontal = Dp(12f))
            val columnPolicy = z.r_2.a(Arrangement.Top, Alignment.Start, p2, 0)
            // The key hash, composition locals and materialized modifier are read before the node
            // is started, then written into the node by the Updater calls that follow.
            val keyHash = p2.compoundKeyHash
            val locals = p2.currentCompositionLocalMap
            val materialized = p2.materialize(padded)
            val factory = ComposeUiNode.Constructor
            // This opens a node group that the endNode at the end of this branch must close. Any
            // early return between the two would leave the composer's groups unbalanced.
            p2.startReusableNode()
            // inserting is true when this content is being composed for the first time, so a fresh
            // node is built from the constructor. On later passes the existing node is reused and
            // only updated.
            if (p2.inserting) {
                p2.createNode(factory)
            } else {
                p2.useNode()
            }
            // Updater.set stores the value and applies it only when inserting or when it differs
            // from the stored one. Unchanged policies and locals therefore cause no node update.
            Updater<ComposeUiNode>(p2).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(p2).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash follows the same rule as Updater.set, written out explicitly: it is
            // passed on only on insert or when the remembered hash differs from the current one.
            if (p2.inserting || p2.rememberedValue() != keyHash) {
                bindIntAndValue(keyHash, p2, keyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(p2).set(materialized, ComposeUiNode.SetModifier)
            val state = first as SettingsState
            // The action is offered only when canConnect is true and modelTestRunning is false.
            // For example, configured but running gives true && false = false, so the row is
            // disabled.
            val canConnect = state.isAiConfigured()
            val title = StringResources.string(2131559214, p2)
            val summary = StringResources.string(2131559213, p2)
            val connected = state.modelTestRunning
            val actionLabel: String
            // Each branch looks up its label inside its own replace group with a distinct key.
            // Flipping modelTestRunning then swaps one group for the other instead of reading a
            // slot written by the other branch.
            if (connected) {
                p2.startReplaceGroup(-625088006)
                actionLabel = StringResources.string(2131558437, p2)
                p2.endReplaceGroup()
            } else {
                p2.startReplaceGroup(-625085095)
                actionLabel = StringResources.string(2131558434, p2)
                p2.endReplaceGroup()
            }
            p2.startReplaceGroup(-625082681)
            val viewModel = second as SettingsViewModel
            // changedInstance compares the view model by identity. The SettingsAction object is
            // built on the first pass, when the slot still holds Composer.Empty, or after a
            // different view-model instance arrives. Otherwise the stored object is reused, so the
            // action row receives the same lambda on every pass.
            val changed = p2.changedInstance(viewModel)
            var rememberedValue = p2.rememberedValue()
            if (changed || rememberedValue === Composer.Empty) {
                rememberedValue = SettingsAction(viewModel, 25)
                p2.updateRememberedValue(rememberedValue)
            }
            val onAction = rememberedValue as () -> Unit
            p2.endReplaceGroup()
            // The action row receives the label picked above and the computed enabled flag. It
            // also gets a second string, the third captured callback and modelTestRunning again.
            SettingsRows.ActionRow(title, summary, actionLabel, onAction, null, canConnect && !connected, StringResources.string(2131558429, p2), third as () -> Unit, state.modelTestRunning, p2, 0, 16)
            p2.startReplaceGroup(-625071647)
            val statusMessage = state.modelTestResult
            // The status line appears only when modelTestResult is non-null, in a monospace font.
            // The surrounding replace group keeps the following divider and hint in the same slots
            // whether or not the line is present.
            if (statusMessage != null) {
                P.W3_2.b(statusMessage, null, Palette.textSecondary, W2.j.u(11), null, null, FontFamily.Monospace, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 3072, 0, 130994)
            }
            p2.endReplaceGroup()
            SettingsRows.Divider(0, p2)
            SettingsRows.HintText(StringResources.string(2131558433, p2), p2, 0)
            // The divider and hint above were emitted as children of this column; this endNode
            // closes it.
            p2.endNode()
        }
        return Unit
    }

    /**
     * Kind 11 body. It lays out a padded column with children spaced 4 Dp apart. First it shows
     * every catalog voice whose gender is the first value, then two fixed provider rows. It
     * expects first as the category, second as the settings state and third as the settings view
     * model.
     */
    private fun renderProviderCards(p1: Any?, p2: Any?, p3: Any?): Unit {
        p1 as ColumnScope
        p2 as Composer
        val it = (p3 as Number).toInt()
        if ((it and 0x11) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            val padded = Modifier.padding(Dp(12f))
            val columnPolicy = z.r_2.a(Arrangement.spacedBy(Dp(4f)), Alignment.Start, p2, 6)
            val keyHash = p2.compoundKeyHash
            val locals = p2.currentCompositionLocalMap
            val materialized = p2.materialize(padded)
            val factory = ComposeUiNode.Constructor
            p2.startReusableNode()
            if (p2.inserting) {
                p2.createNode(factory)
            } else {
                p2.useNode()
            }
            Updater<ComposeUiNode>(p2).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(p2).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (p2.inserting || p2.rememberedValue() != keyHash) {
                bindIntAndValue(keyHash, p2, keyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(p2).set(materialized, ComposeUiNode.SetModifier)
            // The replace group wraps the variable-length voice list, so a change in how many
            // voices match does not shift the slots used by the two fixed rows after it.
            p2.startReplaceGroup(-625021126)
            val category = first as ProviderCategory
            val matching = ArrayList<Any?>()
            for (provider in ProviderCatalog.voices) {
                // Gender is compared with ===, so only the very same object counts as a match, not
                // an equal copy. When nothing matches, the list stays empty and only the fixed
                // rows are shown.
                if ((provider as ProviderInfo).gender === category) {
                    matching.add(provider)
                }
            }
            val viewModel = third as SettingsViewModel
            val state = second as SettingsState
            for (provider in matching) {
                AiSettingsRows.providerItem(provider as ProviderInfo, state, viewModel, p2, 0)
            }
            p2.endReplaceGroup()
            // The Gemini row always passes true where the MiniMax row passes state.minimaxKeySet.
            // Both rows share the same state and view model as the list items.
            AiSettingsRows.providerRow("gemini", "Gemini", StringResources.string(2131559504, p2), StringResources.string(2131559503, p2), true, state, viewModel, p2, 24630)
            AiSettingsRows.providerRow("minimax", "MiniMax", StringResources.string(2131559506, p2), StringResources.string(2131559505, p2), state.minimaxKeySet, state, viewModel, p2, 54)
            p2.endNode()
        }
        return Unit
    }

    /**
     * Kind 13 body: a trip-list day header. It is marked expanded when the subgroup's day is in
     * expandedDays, and the currency comes from the same state. First must be the day key, second
     * the trips view model and third a MutableState holding the trips state.
     */
    private fun renderSelectableItem(p1: Any?, p2: Any?, p3: Any?): Unit {
        p1 as LazyItemScope
        p2 as Composer
        val it = (p3 as Number).toInt()
        if ((it and 0x11) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            // Reading value during composition subscribes this item to the state object. Assigning
            // a new trips state therefore recomposes the header, even when expandedDays and
            // currency did not change.
            val state: State<Any?> = third as MutableState<Any?>
            val expanded = (state.value as TripsState).expandedDays
            val subgroup = first as TripSubgroup
            val contains = expanded.contains(subgroup.day)
            val currency = (state.value as TripsState).currency
            p2.startReplaceGroup(-2023346766)
            val viewModel = second as TripsViewModel
            // The code uses or, not ||, so both changedInstance calls always run. Each call reads
            // and updates its own slot, so short-circuiting would skip a slot and misalign every
            // later remembered value.
            val changed = p2.changedInstance(viewModel) or p2.changedInstance(subgroup)
            var rememberedValue = p2.rememberedValue()
            if (changed || rememberedValue === Composer.Empty) {
                // The callback captures the view model, the subgroup and the number 18 exactly as
                // given. It is rebuilt only when the view model or subgroup instance changes.
                rememberedValue = ItemClick(viewModel, 18, subgroup)
                p2.updateRememberedValue(rememberedValue)
            }
            val onClick = rememberedValue as () -> Unit
            p2.endReplaceGroup()
            TripRows.tripSubgroupHeader(subgroup, contains, currency, onClick, p2, 8)
        }
        return Unit
    }

    /**
     * Kinds 10, 11 and 13 delegate to the private methods above. Kinds 0 to 9 and 12 are written
     * inline, and every other value, negative ones included, falls through to the trip-row body at
     * the end.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit {
        when (kind) {
            0 -> {
                p1 as ColumnScope
                p2 as Composer
                val it = (p3 as Number).toInt()
                if ((it and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // Kind 0 emits one option per string in DropdownOptions.items; an empty list
                    // emits nothing. The cast to List<String> is unchecked, so a non-string
                    // element only fails when label is used as a String.
                    for (label in DropdownOptions.items as List<String>) {
                        // The content for each option is built from an OptionLabel holding that
                        // label, so each option shows its own text.
                        val content = a0.g_2.b(-1442522568, OptionLabel(label, 4), p2)
                        p2.startReplaceGroup(-656196463)
                        val onSelected = first as Function1<*, *>
                        // changed compares by equals, unlike changedInstance. Here the callback,
                        // target and label are all compared by value, and or keeps all three slot
                        // reads happening on every iteration.
                        val selectedChanged = p2.changed(onSelected)
                        val target = second as OptionTarget
                        val changed = selectedChanged or p2.changed(target) or p2.changed(label)
                        var rememberedValue = p2.rememberedValue()
                        if (changed || rememberedValue === Composer.Empty) {
                            // The option callback captures the selection callback, the target,
                            // this label and the third value as a MutableState. It is rebuilt only
                            // when one of the three compared inputs differs.
                            rememberedValue = OptionSelect(onSelected, target, label, third as MutableState<Any?>, 0)
                            p2.updateRememberedValue(rememberedValue)
                        }
                        val onClick = rememberedValue as () -> Unit
                        p2.endReplaceGroup()
                        // Each option receives its own content and its own remembered click
                        // handler.
                        P.q_2.b(content, onClick, null, null, null, false, null, null, null, p2, 6, 508)
                    }
                }
                return Unit
            }
            1 -> {
                p1 as ColumnScope
                p2 as Composer
                val it = (p3 as Number).toInt()
                if ((it and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // Kind 1 is a full-width column padded 24 Dp horizontally and 12 Dp
                    // vertically, with children spaced 8 Dp apart. The same 12 Dp is reused as
                    // vertical padding inside each clickable row, and the 8 Dp as the height of
                    // the last child.
                    val modifier = Modifier.fillMaxWidth(1.0f)
                    val verticalPadding = 12f
                    val padded = modifier.padding(Dp(24f), Dp(verticalPadding))
                    val spacing = 8f
                    val columnPolicy = z.r_2.a(Arrangement.spacedBy(Dp(spacing)), Alignment.Start, p2, 6)
                    val densityValue = p2.compoundKeyHash
                    val locals = p2.currentCompositionLocalMap
                    val materialized = p2.materialize(padded)
                    val factory = ComposeUiNode.Constructor
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(factory)
                    } else {
                        p2.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(p2).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(p2).set(locals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (p2.inserting || p2.rememberedValue() != densityValue) {
                        bindIntAndValue(densityValue, p2, densityValue, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(p2).set(materialized, setModifier)
                    // First must be the charge entity; second and third are the click callbacks of
                    // the two rows below.
                    val entity = first as ChargeEntity
                    val type = entity.type
                    val typeLabel = type ?: "\u2014"
                    val kwhCharged = entity.kwhCharged
                    // A null type or a null kwhCharged is each replaced by the fallback string.
                    // Otherwise the energy is shown with one decimal: 12.345 becomes "12.3".
                    // String.format without a Locale uses the default format locale, so the
                    // separator may be a comma.
                    P.W3_2.b(typeLabel + " \u2022 " + (if (kwhCharged != null) String.format("%.1f", kwhCharged.toDouble()) else "\u2014") + " \u043a\u0412\u0442\u00b7\u0447", null, Palette.textSecondary, W2.j.u(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 3072, 0, 131058)
                    // clickable is applied before padding, so the touch area covers the 12 Dp
                    // vertical padding as well as the text.
                    val clickable = Modifier.fillMaxWidth(1.0f).clickable(onClick = second as () -> Unit).padding(vertical = Dp(verticalPadding))
                    val centerVertically = Alignment.CenterVertically
                    val start = Arrangement.Start
                    // Each row is laid out left to right from the start, with its children centred
                    // vertically.
                    val rowPolicy = z.Q_2.a(start, centerVertically, p2, 48)
                    val rowKeyHash = p2.compoundKeyHash
                    val rowLocals = p2.currentCompositionLocalMap
                    val rowMaterialized = p2.materialize(clickable)
                    // The nested row starts its own reusable node inside the column's node. Its
                    // endNode() below must come before the next row starts, or the two rows
                    // would nest.
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(factory)
                    } else {
                        p2.useNode()
                    }
                    // The setter references taken for the column are reused here, because the same
                    // setters apply to any ComposeUiNode.
                    Updater<ComposeUiNode>(p2).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(p2).set(rowLocals, setLocals)
                    if (p2.inserting || p2.rememberedValue() != rowKeyHash) {
                        bindIntAndValue(rowKeyHash, p2, rowKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(p2).set(rowMaterialized, setModifier)
                    // The first row's label is drawn in the primary text colour; the second row
                    // below uses Palette.danger for its label.
                    P.W3_2.b(StringResources.string(2131558867, p2), null, Palette.textPrimary, W2.j.u(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 3072, 0, 131058)
                    // This closes the first row before the second one is started, so the two rows
                    // are siblings inside the column.
                    p2.endNode()
                    // The second row calls the third captured callback, so the two rows trigger
                    // different actions.
                    val secondClickable = Modifier.fillMaxWidth(1.0f).clickable(onClick = third as () -> Unit).padding(vertical = Dp(verticalPadding))
                    val secondRowPolicy = z.Q_2.a(start, centerVertically, p2, 48)
                    val secondKeyHash = p2.compoundKeyHash
                    val secondLocals = p2.currentCompositionLocalMap
                    val secondMaterialized = p2.materialize(secondClickable)
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(factory)
                    } else {
                        p2.useNode()
                    }
                    Updater<ComposeUiNode>(p2).set(secondRowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(p2).set(secondLocals, setLocals)
                    if (p2.inserting || p2.rememberedValue() != secondKeyHash) {
                        bindIntAndValue(secondKeyHash, p2, secondKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(p2).set(secondMaterialized, setModifier)
                    P.W3_2.b(StringResources.string(2131558866, p2), null, Palette.danger, W2.j.u(16), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 3072, 0, 131058)
                    p2.endNode()
                    // The last child gets Modifier.height with the same 8 Dp as the column
                    // spacing, which leaves extra space below the two rows.
                    z.c_2.a(p2, Modifier.height(Dp(spacing)))
                    // Closes the column node opened at the start of this branch. Every
                    // startReusableNode in the branch is matched by exactly one endNode().
                    p2.endNode()
                }
                return Unit
            }
            // Kind 2: a charge-list month header. It is expanded when group.key is in
            // expandedMonths, and its callback captures the view model, the number 1 and the
            // group.
            2 -> {
                p1 as LazyItemScope
                p2 as Composer
                val it = (p3 as Number).toInt()
                if ((it and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    val state: State<Any?> = third as MutableState<Any?>
                    val expanded = (state.value as ChargesState).expandedMonths
                    val group = first as ChargeGroup
                    val contains = expanded.contains(group.key)
                    val currency = (state.value as ChargesState).currency
                    p2.startReplaceGroup(-59265347)
                    val viewModel = second as ChargesViewModel
                    // Both inputs are compared by identity, so an equal but newly created group
                    // object still rebuilds the callback.
                    val changed = p2.changedInstance(viewModel) or p2.changedInstance(group)
                    var rememberedValue = p2.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        rememberedValue = ItemClick(viewModel, 1, group)
                        p2.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    p2.endReplaceGroup()
                    // The header receives the group, its expanded flag, the currency and the
                    // remembered click handler.
                    ChargeRows.groupHeader(group, contains, currency, onClick, p2, 8)
                }
                return Unit
            }
            // Kind 3: a charge-list day header, like kind 2 but checked against expandedDays with
            // subgroup.key, and its callback carries 2.
            3 -> {
                p1 as LazyItemScope
                p2 as Composer
                val it = (p3 as Number).toInt()
                if ((it and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    val state: State<Any?> = third as MutableState<Any?>
                    val expanded = (state.value as ChargesState).expandedDays
                    val subgroup = first as ChargeSubgroup
                    val contains = expanded.contains(subgroup.key)
                    val currency = (state.value as ChargesState).currency
                    p2.startReplaceGroup(-59245388)
                    val viewModel = second as ChargesViewModel
                    val changed = p2.changedInstance(viewModel) or p2.changedInstance(subgroup)
                    var rememberedValue = p2.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        rememberedValue = ItemClick(viewModel, 2, subgroup)
                        p2.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    p2.endReplaceGroup()
                    // The day header receives the subgroup, its expanded flag, the currency and
                    // its remembered handler.
                    ChargeRows.subgroupHeader(subgroup, contains, currency, onClick, p2, 8)
                }
                return Unit
            }
            // Kind 4: a single charge row. Only the currency is read from the state; the callback
            // carries the view model, the number 3 and the entity.
            4 -> {
                p1 as LazyItemScope
                p2 as Composer
                val it = (p3 as Number).toInt()
                if ((it and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    val currency = ((third as MutableState<Any?>).value as ChargesState).currency
                    p2.startReplaceGroup(-59219270)
                    val viewModel = second as ChargesViewModel
                    val viewModelChanged = p2.changedInstance(viewModel)
                    val entity = first as ChargeEntity
                    // The entity is compared with changed, by equals, so an equal entity emitted
                    // again keeps the existing callback. The view model is still compared by
                    // identity.
                    val changed = viewModelChanged or p2.changed(entity)
                    var rememberedValue = p2.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        rememberedValue = ItemClick(viewModel, 3, entity)
                        p2.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    p2.endReplaceGroup()
                    ChargeRows.chargeRow(entity, currency, onClick, p2, 0)
                }
                return Unit
            }
            // Kind 5 fills a summary card. First is the period summary, second the currency text
            // and third the title. No outer node is opened here, so the header row, amount row,
            // detail rows, dividers and footnote all become direct children of the caller's
            // column.
            5 -> {
                p1 as ColumnScope
                p2 as Composer
                val it = (p3 as Number).toInt()
                if ((it and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    val base = Modifier
                    val fullWidth = base.fillMaxWidth(1.0f)
                    val spaceBetween = Arrangement.SpaceBetween
                    val bottom = Alignment.Bottom
                    // The header row spreads its two texts to opposite ends and aligns them to the
                    // bottom, so the title and the date line share a bottom edge.
                    val headerPolicy = z.Q_2.a(spaceBetween, bottom, p2, 54)
                    val headerKeyHash = p2.compoundKeyHash
                    val headerLocals = p2.currentCompositionLocalMap
                    val headerMaterialized = p2.materialize(fullWidth)
                    val factory = ComposeUiNode.Constructor
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(factory)
                    } else {
                        p2.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(p2).set(headerPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(p2).set(headerLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (p2.inserting || p2.rememberedValue() != headerKeyHash) {
                        bindIntAndValue(headerKeyHash, p2, headerKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(p2).set(headerMaterialized, setModifier)
                    val accent = Palette.accent
                    val titleSize = W2.j.u(14)
                    val bold = FontWeight.Bold
                    P.W3_2.b(third as String, null, accent, titleSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 199680, 0, 131026)
                    val summary = first as ChargeSummary
                    val lastTimestamp = summary.lastTimestamp
                    val dateText: String
                    // A lastTimestamp of 0 picks the string without a date. Otherwise the date is
                    // formatted as day and month name in the default locale, together with whole
                    // days elapsed. For example, 36 hours gives 129,600,000 / 86,400,000 = 1,
                    // because integer division floors. A timestamp in the future gives a negative
                    // count.
                    if (lastTimestamp == 0L) {
                        p2.startReplaceGroup(2062987125)
                        dateText = StringResources.string(2131558954, p2)
                        p2.endReplaceGroup()
                    } else {
                        p2.startReplaceGroup(2062989776)
                        dateText = StringResources.format(2131558953, arrayOf<Any?>(SimpleDateFormat("d MMMM", Locale.getDefault()).format(Date(lastTimestamp)), (System.currentTimeMillis() - lastTimestamp) / 86400000L), p2)
                        p2.endReplaceGroup()
                    }
                    val muted = Palette.textMuted
                    P.W3_2.b(dateText, null, muted, W2.j.u(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 3072, 0, 131058)
                    // This closes the header row before the amount row opens, so the two rows
                    // stack inside the caller's column.
                    p2.endNode()
                    val amountPolicy = z.Q_2.a(Arrangement.Start, bottom, p2, 48)
                    val amountKeyHash = p2.compoundKeyHash
                    val amountLocals = p2.currentCompositionLocalMap
                    // The amount row is materialized with the bare Modifier, so it only wraps its
                    // children rather than filling the width.
                    val amountMaterialized = p2.materialize(base)
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(factory)
                    } else {
                        p2.useNode()
                    }
                    Updater<ComposeUiNode>(p2).set(amountPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(p2).set(amountLocals, setLocals)
                    if (p2.inserting || p2.rememberedValue() != amountKeyHash) {
                        bindIntAndValue(amountKeyHash, p2, amountKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(p2).set(amountMaterialized, setModifier)
                    val totalKwh = summary.totalKwh
                    // The total is shown with one decimal, bold and monospace; 41.06 becomes
                    // "41.1". totalKwh is kept for the percentage check further down.
                    P.W3_2.b(String.format("%.1f", totalKwh), null, Palette.textPrimary, W2.j.u(30), null, bold, FontFamily.Monospace, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 199680, 0, 130962)
                    val unitGap = 6f
                    // unitGap, 6 Dp, separates the total from its unit label here and is reused as
                    // the top padding of the footnote.
                    z.c_2.a(p2, base.width(Dp(unitGap)))
                    P.W3_2.b(StringResources.string(2131558957, p2), null, Palette.textSecondary, W2.j.u(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 3072, 0, 131058)
                    p2.endNode()
                    // The duration is floored to whole minutes, and from 60 minutes up it is split
                    // into hours and minutes. 5,400,000 ms gives 90 minutes, shown as 1 and 30.
                    // 2,700,000 ms gives 45 minutes, which uses the single-value string. Anything
                    // under 60,000 ms shows 0.
                    val minutes = summary.durationMs / 60000L
                    val durationText: String
                    if (minutes >= 60L) {
                        p2.startReplaceGroup(412912468)
                        val minutesPerHour = 60L
                        durationText = StringResources.format(2131558955, arrayOf<Any?>(minutes / minutesPerHour, minutes % minutesPerHour), p2)
                        p2.endReplaceGroup()
                    } else {
                        p2.startReplaceGroup(412915578)
                        durationText = StringResources.format(2131558956, arrayOf<Any?>(minutes), p2)
                        p2.endReplaceGroup()
                    }
                    // The session count is shown with toString, without formatting.
                    ChargeRows.detailRow(StringResources.string(2131558946, p2), summary.sessions.toString(), 0L, 0L, false, false, p2, 0, 60)
                    ChargeRows.detailRow(StringResources.string(2131558947, p2), durationText, 0L, 0L, false, false, p2, 0, 60)
                    val dividerColor = Palette.divider
                    // The dividers split the details into groups: sessions and duration first,
                    // then the energy breakdown, then the cost.
                    Widgets.divider(null, 0.0f, dividerColor, p2, 0, 3)
                    val usedLabel = StringResources.string(2131558950, p2)
                    val usedKwh = summary.usedKwh
                    // The used-energy row takes the accent colour. The two share rows after it use
                    // the same one-decimal format, in the muted colour and with both flags set to
                    // true.
                    ChargeRows.detailRow(usedLabel, StringResources.format(2131558951, arrayOf<Any?>(String.format("%.1f", usedKwh)), p2), accent, 0L, false, false, p2, 0, 56)
                    ChargeRows.detailRow(StringResources.string(2131558948, p2), StringResources.format(2131558951, arrayOf<Any?>(String.format("%.1f", summary.firstShareKwh)), p2), 0L, muted, true, true, p2, 221184, 4)
                    ChargeRows.detailRow(StringResources.string(2131558949, p2), StringResources.format(2131558951, arrayOf<Any?>(String.format("%.1f", summary.secondShareKwh)), p2), 0L, muted, true, true, p2, 221184, 4)
                    p2.startReplaceGroup(412946647)
                    // The percentage row appears only when the total is positive, which avoids a
                    // NaN or Infinity from dividing by zero. For example, used 12.0 of 40.0 gives
                    // 12.0 / 40.0 * 100 = 30.0, shown as "30.0". The replace group keeps the slots
                    // of later rows in place whether or not this row is emitted.
                    if (totalKwh > 0.0) {
                        ChargeRows.detailRow(StringResources.string(2131558942, p2), StringResources.format(2131558943, arrayOf<Any?>(String.format("%.1f", usedKwh / totalKwh * 100.0)), p2), 0L, 0L, false, false, p2, 0, 60)
                    }
                    p2.endReplaceGroup()
                    Widgets.divider(null, 0.0f, dividerColor, p2, 0, 3)
                    // The cost gets two decimals followed by the currency text: 7.5 with "EUR"
                    // becomes "7.50 EUR", with the default locale's decimal separator.
                    ChargeRows.detailRow(StringResources.string(2131558944, p2), String.format("%.2f %s", summary.cost, second as String), 0L, 0L, false, false, p2, 0, 60)
                    val footnote = StringResources.string(2131558952, p2)
                    val footnoteSize = W2.j.u(11)
                    // The footnote is the last child, padded 6 Dp at the top and muted.
                    P.W3_2.b(footnote, base.padding(top = Dp(unitGap)), muted, footnoteSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 3120, 0, 131056)
                }
                return Unit
            }
            // Kind 6: a column padded 20 Dp with children 12 Dp apart. It holds a title built from
            // the first string, a second line of text and a full-width button. Second must be a
            // Context and third a no-argument callback.
            6 -> {
                p1 as ColumnScope
                p2 as Composer
                val it = (p3 as Number).toInt()
                if ((it and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    val padded = Modifier.padding(Dp(20f))
                    val columnPolicy = z.r_2.a(Arrangement.spacedBy(Dp(12f)), Alignment.Start, p2, 6)
                    val densityValue2 = p2.compoundKeyHash
                    val locals = p2.currentCompositionLocalMap
                    val materialized = p2.materialize(padded)
                    val factory = ComposeUiNode.Constructor
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(factory)
                    } else {
                        p2.useNode()
                    }
                    Updater<ComposeUiNode>(p2).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(p2).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (p2.inserting || p2.rememberedValue() != densityValue2) {
                        bindIntAndValue(densityValue2, p2, densityValue2, setKeyHash)
                    }
                    Updater<ComposeUiNode>(p2).set(materialized, ComposeUiNode.SetModifier)
                    P.W3_2.b(StringResources.format(2131559147, arrayOf<Any?>(first as String), p2), null, Palette.textPrimary, W2.j.u(18), null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 199680, 0, 131026)
                    P.W3_2.b(StringResources.string(2131559145, p2), null, Palette.textSecondary, W2.j.u(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 3072, 0, 131058)
                    p2.startReplaceGroup(442556973)
                    val context = second as Context
                    val contextChanged = p2.changedInstance(context)
                    val onDone = third as () -> Unit
                    // The context is compared by identity and the callback by equals. The
                    // ItemClick handler, which captures both with the number 6, is rebuilt only
                    // when either one changes.
                    val changed = contextChanged or p2.changed(onDone)
                    var rememberedValue = p2.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        rememberedValue = ItemClick(context, 6, onDone)
                        p2.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    p2.endReplaceGroup()
                    val fullWidth = Modifier.fillMaxWidth(1.0f)
                    // RoundedCornerShape with an Int argument takes a percentage, so each corner
                    // is rounded by 8 percent of the button's shorter side.
                    val shape = RoundedCornerShape(8)
                    // The button runs the remembered handler, fills the width and takes its label
                    // content from ComposableParts.buttonLabel.
                    P.I1_2.b(onClick, fullWidth, false, shape, P.D_2.a(Palette.accent, 0L, p2, 14), null, null, null, null, ComposableParts.buttonLabel, p2, 805306416, 484)
                    p2.endNode()
                }
                return Unit
            }
            // Kind 7: a padded column with children 8 Dp apart, holding a heading, two pickers
            // over the same catalog, and a hint. First is the catalog, second the settings state
            // and third the settings view model.
            7 -> {
                p1 as ColumnScope
                p2 as Composer
                val it = (p3 as Number).toInt()
                if ((it and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    val padded = Modifier.padding(Dp(12f))
                    val columnPolicy = z.r_2.a(Arrangement.spacedBy(Dp(8f)), Alignment.Start, p2, 6)
                    val densityValue3 = p2.compoundKeyHash
                    val locals = p2.currentCompositionLocalMap
                    val materialized = p2.materialize(padded)
                    val factory = ComposeUiNode.Constructor
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(factory)
                    } else {
                        p2.useNode()
                    }
                    Updater<ComposeUiNode>(p2).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(p2).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (p2.inserting || p2.rememberedValue() != densityValue3) {
                        bindIntAndValue(densityValue3, p2, densityValue3, setKeyHash)
                    }
                    Updater<ComposeUiNode>(p2).set(materialized, ComposeUiNode.SetModifier)
                    P.W3_2.b(StringResources.string(2131559387, p2), null, Palette.textPrimary, W2.j.u(15), null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 199680, 0, 131026)
                    val providerLabel = StringResources.string(2131559386, p2)
                    val state = second as SettingsState
                    val provider = state.primaryConn
                    // A blank primaryConn, meaning empty or only whitespace, is shown as
                    // "openrouter", while any other value is used unchanged. fallbackConn gets no
                    // such default below.
                    val selectedProvider = if (provider.isBlank()) "openrouter" else provider
                    // Each picker's callback sits in its own replace group with its own slot.
                    // SettingsCallback is built with 25 for the first picker and 26 for the
                    // second, so the two are cached independently even though both depend only on
                    // the view model.
                    p2.startReplaceGroup(1710432187)
                    val viewModel = third as SettingsViewModel
                    val changed = p2.changedInstance(viewModel)
                    var rememberedValue = p2.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        rememberedValue = SettingsCallback(viewModel, 25)
                        p2.updateRememberedValue(rememberedValue)
                    }
                    val onProviderSelected = rememberedValue as Function1<*, *>
                    p2.endReplaceGroup()
                    val models = first as ModelCatalog
                    AiSettingsRows.modelPicker(providerLabel, models, selectedProvider, false, onProviderSelected, p2, 3072)
                    val modelLabel = StringResources.string(2131559381, p2)
                    p2.startReplaceGroup(1710441660)
                    val modelChanged = p2.changedInstance(viewModel)
                    var rememberedValue2 = p2.rememberedValue()
                    if (modelChanged || rememberedValue2 === Composer.Empty) {
                        rememberedValue2 = SettingsCallback(viewModel, 26)
                        p2.updateRememberedValue(rememberedValue2)
                    }
                    val onModelSelected = rememberedValue2 as Function1<*, *>
                    p2.endReplaceGroup()
                    // The second picker passes true where the first passes false, and it shows the
                    // raw fallbackConn value.
                    AiSettingsRows.modelPicker(modelLabel, models, state.fallbackConn, true, onModelSelected, p2, 3072)
                    SettingsRows.HintText(StringResources.string(2131559388, p2), p2, 0)
                    p2.endNode()
                }
                return Unit
            }
            // Kind 8: a horizontally padded column holding one switch row. First is the
            // SharedPreferences object, second the sync object and third a MutableState whose
            // value must be a non-null Boolean; a null or non-Boolean value throws at the cast.
            8 -> {
                p1 as ColumnScope
                p2 as Composer
                val it = (p3 as Number).toInt()
                if ((it and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    val padded = Modifier.padding(horizontal = Dp(12f))
                    val columnPolicy = z.r_2.a(Arrangement.Top, Alignment.Start, p2, 0)
                    val keyHash = p2.compoundKeyHash
                    val locals = p2.currentCompositionLocalMap
                    val materialized = p2.materialize(padded)
                    val factory = ComposeUiNode.Constructor
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(factory)
                    } else {
                        p2.useNode()
                    }
                    Updater<ComposeUiNode>(p2).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(p2).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (p2.inserting || p2.rememberedValue() != keyHash) {
                        bindIntAndValue(keyHash, p2, keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(p2).set(materialized, ComposeUiNode.SetModifier)
                    val title = StringResources.string(2131559365, p2)
                    val summary = StringResources.string(2131559364, p2)
                    val enabledState = third as MutableState<Any?>
                    val enabled = enabledState.value as Boolean
                    p2.startReplaceGroup(-1106023305)
                    val preferences = first as SharedPreferences
                    val preferencesChanged = p2.changedInstance(preferences)
                    val sync = second as PreferenceSync
                    val changed = preferencesChanged or p2.changedInstance(sync)
                    var rememberedValue = p2.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        // The toggle callback receives the MutableState object itself, not its
                        // current Boolean. Only the preferences and sync instances are compared,
                        // so flipping the switch does not rebuild the callback.
                        rememberedValue = PreferenceToggle(preferences, sync, enabledState, 1)
                        p2.updateRememberedValue(rememberedValue)
                    }
                    val onToggle = rememberedValue as Function1<*, *>
                    p2.endReplaceGroup()
                    // The switch row shows the state's current Boolean and calls the remembered
                    // toggle callback.
                    SettingsRows.SwitchRow(title, summary, enabled, onToggle, false, p2, 0, 16)
                    p2.endNode()
                }
                return Unit
            }
            // Kind 9: a padded column holding one action row. First must be a Context, second an
            // Intent and third a String passed to the launch callback.
            9 -> {
                p1 as ColumnScope
                p2 as Composer
                val it = (p3 as Number).toInt()
                if ((it and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    val padded = Modifier.padding(Dp(12f))
                    val columnPolicy = z.r_2.a(Arrangement.Top, Alignment.Start, p2, 0)
                    val densityValue4 = p2.compoundKeyHash
                    val locals = p2.currentCompositionLocalMap
                    val materialized = p2.materialize(padded)
                    val factory = ComposeUiNode.Constructor
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(factory)
                    } else {
                        p2.useNode()
                    }
                    Updater<ComposeUiNode>(p2).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(p2).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (p2.inserting || p2.rememberedValue() != densityValue4) {
                        bindIntAndValue(densityValue4, p2, densityValue4, setKeyHash)
                    }
                    Updater<ComposeUiNode>(p2).set(materialized, ComposeUiNode.SetModifier)
                    val title = StringResources.string(2131559269, p2)
                    val subtitle = StringResources.string(2131559268, p2)
                    val buttonText = StringResources.string(2131559267, p2)
                    p2.startReplaceGroup(-1105974487)
                    val context = first as Context
                    val contextChanged = p2.changedInstance(context)
                    val intent = second as Intent
                    val intentChanged = contextChanged or p2.changedInstance(intent)
                    val intentExtra = third as String
                    // The context and intent are compared by identity and the string by equals.
                    // The IntentLaunch callback, which captures all three with the number 12, is
                    // rebuilt only when one of them changes.
                    val changed = intentChanged or p2.changed(intentExtra)
                    var rememberedValue = p2.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        rememberedValue = IntentLaunch(context, intent, intentExtra, 12)
                        p2.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    p2.endReplaceGroup()
                    // Unlike kind 10, this action row passes false, nulls and no secondary
                    // callback for its optional arguments.
                    SettingsRows.ActionRow(title, subtitle, buttonText, onClick, null, false, null, null, false, p2, 0, 496)
                    p2.endNode()
                }
                return Unit
            }
            10 -> return renderChargeCard(p1, p2, p3)
            11 -> return renderProviderCards(p1, p2, p3)
            // Kind 12: a trip-list month header. It is expanded when group.month is in
            // expandedMonths, and its callback carries the view model, the number 17 and the
            // group.
            12 -> {
                p1 as LazyItemScope
                p2 as Composer
                val it = (p3 as Number).toInt()
                if ((it and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    val state: State<Any?> = third as MutableState<Any?>
                    val expanded = (state.value as TripsState).expandedMonths
                    val group = first as TripGroup
                    val contains = expanded.contains(group.month)
                    val currency = (state.value as TripsState).currency
                    p2.startReplaceGroup(-2023366501)
                    val viewModel = second as TripsViewModel
                    val changed = p2.changedInstance(viewModel) or p2.changedInstance(group)
                    var rememberedValue5 = p2.rememberedValue()
                    if (changed || rememberedValue5 === Composer.Empty) {
                        rememberedValue5 = ItemClick(viewModel, 17, group)
                        p2.updateRememberedValue(rememberedValue5)
                    }
                    val onClick = rememberedValue5 as () -> Unit
                    p2.endReplaceGroup()
                    // The month header receives the group, its expanded flag, the currency and the
                    // remembered handler.
                    TripRows.tripGroupHeader(group, contains, currency, onClick, p2, 8)
                }
                return Unit
            }
            13 -> return renderSelectableItem(p1, p2, p3)
            else -> {
                // Fallback body for any kind outside 0 to 13: a single trip row. First must be the
                // trip entity, second the trips view model and third a MutableState holding the
                // trips state.
                p1 as LazyItemScope
                p2 as Composer
                val it = (p3 as Number).toInt()
                if ((it and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    val currency = ((third as MutableState<Any?>).value as TripsState).currency
                    p2.startReplaceGroup(-2023321489)
                    val viewModel = second as TripsViewModel
                    val viewModelChanged = p2.changedInstance(viewModel)
                    val tripEntity = first as TripEntity
                    // The view model is compared by identity and the entity by equals. TripAction
                    // with 0 is rebuilt only when one of them changes.
                    val changed = viewModelChanged or p2.changed(tripEntity)
                    var rememberedValue6 = p2.rememberedValue()
                    if (changed || rememberedValue6 === Composer.Empty) {
                        rememberedValue6 = TripAction(viewModel, tripEntity, 0)
                        p2.updateRememberedValue(rememberedValue6)
                    }
                    val onClick = rememberedValue6 as () -> Unit
                    p2.endReplaceGroup()
                    // The second callback sits in its own replace group with separate slots, so
                    // the same two comparisons are made again for it. TripAction with 1 is then
                    // cached alongside the first callback.
                    p2.startReplaceGroup(-2023318476)
                    val changed2 = p2.changedInstance(viewModel) or p2.changed(tripEntity)
                    var rememberedValue7 = p2.rememberedValue()
                    if (changed2 || rememberedValue7 === Composer.Empty) {
                        rememberedValue7 = TripAction(viewModel, tripEntity, 1)
                        p2.updateRememberedValue(rememberedValue7)
                    }
                    val onSecondaryAction = rememberedValue7 as () -> Unit
                    p2.endReplaceGroup()
                    // The row receives the entity, the currency and both remembered callbacks: the
                    // one built with 0 first and the one built with 1 second.
                    TripRows.tripRow(tripEntity, currency, onClick, onSecondaryAction, p2, 0)
                }
                return Unit
            }
        }
    }
}
