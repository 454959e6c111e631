/*
 * Draws one of seven pieces of Compose UI, chosen by a variant number, from four untyped captured
 * fields. Each constructor fixes the variant and stores its arguments into target, state, source
 * and extra in its own order. invoke casts those fields back to the types its branch expects, so a
 * field's type must match its variant. Each branch first tests whether it may skip its group.
 * Otherwise it emits its content and builds click or change handlers through rememberedValue and
 * updateRememberedValue, rebuilding a handler only when a compared input changed. Branches 5, 6
 * and the fallback also open a layout node by hand and must close it with endNode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.runtime.InternalComposeApi::class)
package app.ui.actions

import P.I1_2
import P.S2_2
import P.W3_2
import android.content.Context
import com.solmeto.app.data.local.dao.bindIntAndValue
import app.rules.RuleTrigger as PreferenceStore
import com.solmeto.app.ui.common.NoOpAction
import com.solmeto.app.ui.dialogs.ShowDialogAction
import app.hud.HudController
import com.solmeto.app.ui.hud.ToggleState
import com.solmeto.app.ui.menu.IndexSelectionHandler
import app.settings.Available
import app.settings.UpdateChecking as Checking
import app.settings.ContextMediator
import app.settings.Downloading
import app.settings.UpdateFailed as Failed
import app.settings.IdleState as Idle
import app.ui.actions.OptionSelectedHandler
import app.settings.PreferenceToggleListener
import app.ui.actions.ScrollSupport
import app.ui.actions.SettingsComposables
import app.settings.SettingsUiState
import app.settings.SettingsViewModel
import app.settings.UpToDate
import app.settings.HudEvent as UpdateState
import app.settings.ViewModelAction
import com.solmeto.app.ui.theme.AppColors
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

/** Composable content of dropdown menus, setting cards and cards; [variant] selects which one is drawn. */
class SettingsContentLambda : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Chooses the branch of invoke. Four constructors fix it at 4, 6, 1, 5 or 3, and the
     * five-argument constructor takes any caller value. All fields are typed Any?, so a field that
     * does not match its variant fails only when invoke casts it, with a cast exception.
     */
    @JvmField val variant: Int
    /**
     * The callback or owner object for the variant. It holds a Function1 in variants 0, 1, 3 and
     * 5, a HudController in 4, a SettingsViewModel in 6, a Function0 in 2, and a String in the
     * fallback branch.
     */
    @JvmField val target: Any?
    @JvmField val state: Any?
    @JvmField val source: Any?
    @JvmField val extra: Any?

    constructor(controller: HudController, visible: MutableState<*>, enabled: MutableState<*>, status: MutableState<*>) {
        // In branch 4, state gates the switch, divider and status line. Source is the MutableState
        // whose value sets the switch and is handed to PreferenceToggleListener. Extra must hold a
        // ToggleState, which picks the status text.
        variant = 4
        target = controller
        state = visible
        source = enabled
        extra = status
    }

    constructor(viewModel: SettingsViewModel, uiState: SettingsUiState, firstDialog: MutableState<*>, secondDialog: MutableState<*>) {
        // In branch 6, source is read for the status messages and the recording flag. State
        // (firstDialog) goes to the third row's ShowDialogAction and extra (secondDialog) to the
        // fourth row's.
        variant = 6
        target = viewModel
        source = uiState
        state = firstDialog
        extra = secondDialog
    }

    /**
     * Argument order here is target, source, extra, state, variant, which differs from the field
     * order. Variants 0 and 2 and the fallback branch can only be built through this constructor.
     * Variant 0 expects a Function1, a PreferenceStore, a Context and a MutableState. Variant 2
     * expects three Function0 values and a MutableState in state. Any unlisted number expects a
     * String target, an UpdateState source and Function0 values in both extra and state.
     */
    constructor(target: Any?, source: Any?, extra: Any?, state: Any?, variant: Int) {
        // The fields are stored exactly as given, with no check that variant matches the argument
        // types.
        this.variant = variant
        this.target = target
        this.source = source
        this.extra = extra
        this.state = state
    }

    constructor(labels: ArrayList<*>, groups: ArrayList<*>, onSelected: Function1<*, *>, expanded: MutableState<*>) {
        // Labels and groups are parallel lists read by the same index. The groups list must be at
        // least as long as the labels list, or branch 1 throws IndexOutOfBoundsException.
        variant = 1
        source = labels
        extra = groups
        target = onSelected
        state = expanded
    }

    constructor(labels: List<*>, values: List<*>, selected: String, onSelected: Function1<*, *>) {
        // Labels (source) are the strings the dropdown shows, and values (extra) are searched for
        // selected. The two lists correspond by position, so they should be the same length and
        // order.
        variant = 5
        source = labels
        extra = values
        state = selected
        target = onSelected
    }

    constructor(entries: List<*>, onSelected: Function1<*, *>, store: PreferenceStore, expanded: MutableState<*>) {
        // Entries must be Pair values whose first and second members are both Strings. Branch 3
        // casts each one and throws on any other shape.
        variant = 3
        extra = entries
        target = onSelected
        source = store
        state = expanded
    }

    /**
     * The scope argument is never read. composerArg must be a Composer and changedArg a Number.
     * Every branch that completes returns Unit, and the fallback branch can throw for an unhandled
     * update state.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Modifier here is the companion object. It is the empty starting point for each padding,
        // height and fillMaxWidth chain below.
        val modifier = Modifier
        // The marker is compared by identity (===) against rememberedValue(). A match means the
        // slot has not stored a handler yet.
        val empty = Composer.Empty
        when (variant) {
            0 -> {
                val composer = composerArg as Composer
                // Worked values for the skip test that follows: changed 16 gives 16 and 0x11 = 16,
                // and changed 18 gives 16 too, so both may skip. Changed 17 gives 17 and always
                // draws.
                val changed = (changedArg as Number).toInt()
                // When the masked bits of changed equal 16 and getSkipping() returns true, only
                // skipToGroupEnd() runs and nothing is drawn. Every branch opens with this same
                // test.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Four items are drawn, numbered 1 to 4. Each iteration opens its own replace
                    // group, so each number's remembered handler sits in its own slot, read back
                    // in the same order on every pass.
                    for (count in 1..4) {
                        val text = a0.g_2.b(-1182308172, NumberLabel(count), composer)
                        composer.startReplaceGroup(-408199531)
                        val onSelected = target as Function1<*, *>
                        val store = source as PreferenceStore
                        val context = extra as Context
                        // The non-short-circuit or makes every changed() and changedInstance()
                        // call run on each pass. Each call reads and stores a slot value, so
                        // skipping one would shift the slots that later calls read.
                        val invalid = composer.changed(onSelected) or composer.changed(store) or composer.changed(count) or composer.changedInstance(context)
                        var onClick = composer.rememberedValue()
                        // The handler returned by rememberedValue() is reused unless a compared
                        // input changed or rememberedValue() returned the `empty` marker. In either
                        // of those cases a new handler is built and passed to
                        // updateRememberedValue.
                        if (invalid || onClick === empty) {
                            // The handler captures the item's number (1 to 4) together with the
                            // callback, store, context and the state field. State is cast to
                            // MutableState<Boolean> here, so it must hold a Boolean-valued state.
                            onClick = ValueSelectionHandler(onSelected as kotlin.jvm.functions.Function1<PreferenceStore, Unit>, store, count, context, state as MutableState<Boolean>)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        P.q_2.b(text, onClick as Function0<*>, null, null, null, false, null, null, null, composer, 6, 508)
                    }
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var previousGroup = ""
                    for ((index, item) in (source as ArrayList<*>).withIndex()) {
                        val label = item as String
                        // The group is read at the same index as the label, which ties each label
                        // to its group by position.
                        val group = (extra as ArrayList<*>)[index] as String
                        composer.startReplaceGroup(833030777)
                        // A disabled header item is shown whenever the group changes
                        if (group != previousGroup) {
                            val header = a0.g_2.b(-681054937, TextLabel(group, 1), composer)
                            composer.startReplaceGroup(-1129897514)
                            // This NoOpAction is remembered with no compared key. It is built
                            // once, when the slot is first filled, and reused on every later pass.
                            var noOp = composer.rememberedValue()
                            if (noOp === empty) {
                                noOp = NoOpAction(19)
                                composer.updateRememberedValue(noOp)
                            }
                            composer.endReplaceGroup()
                            P.q_2.b(header, noOp as Function0<*>, null, null, null, false, null, null, null, composer, 196662, 476)
                            // Recording the last group shown means a header appears only where the
                            // group changes. For example, groups A, A, B give header A, two items,
                            // header B, then one item.
                            previousGroup = group
                        }
                        // Matches the startReplaceGroup(833030777) made at the top of this
                        // iteration, whether or not a header was drawn.
                        composer.endReplaceGroup()
                        val text = a0.g_2.b(-1202770782, TextLabel(label, 2), composer)
                        composer.startReplaceGroup(-1129890793)
                        val onSelected = target as Function1<*, *>
                        // Only the callback and the item index are compared. The state field is
                        // captured by IndexSelectionHandler on rebuild but is not compared, so a
                        // new MutableState alone does not replace the handler.
                        val invalid = composer.changed(onSelected) or composer.changed(index)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === empty) {
                            onClick = IndexSelectionHandler(index, state as MutableState<*>, onSelected)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        P.q_2.b(text, onClick as Function0<*>, null, null, null, false, null, null, null, composer, 6, 508)
                    }
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Three fixed items are drawn, with texts and icons taken from
                    // ActionsComposables. Each item's action comes from a different field: target,
                    // source and extra, in that order.
                    val firstText = ActionsComposables.firstItemText
                    composer.startReplaceGroup(-646627940)
                    val firstAction = target as Function0<*>
                    val firstChanged = composer.changed(firstAction)
                    var firstClick = composer.rememberedValue()
                    // The one expanded state is cast before the first test and shared by all three
                    // MenuAction handlers. It is never compared, so only a changed action or an
                    // empty slot rebuilds a handler.
                    val expanded = state as MutableState<*>
                    if (firstChanged || firstClick === empty) {
                        firstClick = MenuAction(firstAction, expanded, 24)
                        composer.updateRememberedValue(firstClick)
                    }
                    composer.endReplaceGroup()
                    P.q_2.b(firstText, firstClick as Function0<*>, null, ActionsComposables.firstItemIcon, null, false, null, null, null, composer, 3078, 500)
                    val secondText = ActionsComposables.secondItemText
                    composer.startReplaceGroup(-646616735)
                    val secondAction = source as Function0<*>
                    // Each item runs its own changed() call inside its own replace group. The
                    // remembered handler for one item therefore never reads another item's slot.
                    val secondChanged = composer.changed(secondAction)
                    var secondClick = composer.rememberedValue()
                    if (secondChanged || secondClick === empty) {
                        secondClick = MenuAction(secondAction, expanded, 25)
                        composer.updateRememberedValue(secondClick)
                    }
                    composer.endReplaceGroup()
                    P.q_2.b(secondText, secondClick as Function0<*>, null, ActionsComposables.secondItemIcon, null, false, null, null, null, composer, 3078, 500)
                    val thirdText = ActionsComposables.thirdItemText
                    composer.startReplaceGroup(-646604386)
                    val thirdAction = extra as Function0<*>
                    val thirdChanged = composer.changed(thirdAction)
                    var thirdClick = composer.rememberedValue()
                    if (thirdChanged || thirdClick === empty) {
                        thirdClick = MenuAction(thirdAction, expanded, 26)
                        composer.updateRememberedValue(thirdClick)
                    }
                    composer.endReplaceGroup()
                    P.q_2.b(thirdText, thirdClick as Function0<*>, null, ActionsComposables.thirdItemIcon, null, false, null, null, null, composer, 3078, 500)
                }
                return Unit
            }
            3 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    for (entry in extra as List<*>) {
                        val pair = entry as Pair<*, *>
                        // The key is the pair's first member and the label its second. Only the
                        // label is drawn, while both go to PairSelectionHandler.
                        val key = pair.first as String
                        val label = pair.second as String
                        val text = a0.g_2.b(244923642, TextLabel(label, 7), composer)
                        composer.startReplaceGroup(1183965561)
                        val onSelected = target as Function1<*, *>
                        val store = source as PreferenceStore
                        // The key and label are compared as well as the callback and store, so an
                        // entry whose text or key changes at the same position gets a fresh
                        // handler.
                        val invalid = composer.changed(onSelected) or composer.changed(store) or composer.changed(key) or composer.changed(label)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === empty) {
                            onClick = PairSelectionHandler(onSelected, store, key, label, state as MutableState<*>)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        P.q_2.b(text, onClick as Function0<*>, null, null, null, false, null, null, null, composer, 6, 508)
                    }
                }
                return Unit
            }
            4 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1900886283)
                    // When the visibility state is false, the switch, divider and status line are
                    // all skipped. Only the hint text further down is drawn.
                    if ((state as MutableState<*>).value as Boolean) {
                        val title = M2.t_2.L(2131559358, composer)
                        val subtitle = M2.t_2.L(2131559357, composer)
                        val enabled = source as MutableState<*>
                        val checked = enabled.value as Boolean
                        composer.startReplaceGroup(1900894556)
                        val controller = target as HudController
                        val controllerChanged = composer.changedInstance(controller)
                        var onChange = composer.rememberedValue()
                        if (controllerChanged || onChange === empty) {
                            // The listener is rebuilt only when the controller instance changes.
                            // The enabled state is captured but not compared.
                            onChange = PreferenceToggleListener(controller, enabled, 1)
                            composer.updateRememberedValue(onChange)
                        }
                        composer.endReplaceGroup()
                        ContextMediator.SwitchRow(title, subtitle, checked, onChange as Function1<*, *>, false, composer, 0, 16)
                        ContextMediator.Divider(0, composer)
                        val status = extra as MutableState<*>
                        // The status text comes from the ToggleState ordinal. Ordinals 1, 3 and 4
                        // each pick their own text, and any other ordinal, such as 0 or 2, falls
                        // to the else text.
                        val ordinal = (status.value as ToggleState).ordinal
                        val statusText: String
                        when (ordinal) {
                            1 -> {
                                // Each status choice sits in its own replace group with a distinct
                                // key, so a change of status replaces just that group's content.
                                composer.startReplaceGroup(1900906785)
                                statusText = M2.t_2.L(2131559362, composer)
                                composer.endReplaceGroup()
                            }
                            3 -> {
                                composer.startReplaceGroup(1900903448)
                                statusText = M2.t_2.L(2131559361, composer)
                                composer.endReplaceGroup()
                            }
                            4 -> {
                                composer.startReplaceGroup(1900910401)
                                statusText = M2.t_2.L(2131559359, composer)
                                composer.endReplaceGroup()
                            }
                            else -> {
                                composer.startReplaceGroup(1900913120)
                                statusText = M2.t_2.L(2131559360, composer)
                                composer.endReplaceGroup()
                            }
                        }
                        // The final argument is true only when the current status equals
                        // ToggleState.ON, and false for every other ToggleState.
                        ContextMediator.StatusLine(0, 26, composer, statusText, null, null, null, status.value as ToggleState == ToggleState.ON)
                    }
                    // Pairs with startReplaceGroup(1900886283) whether or not the switch block ran.
                    composer.endReplaceGroup()
                    // This hint is outside the visibility check, so it is drawn on every pass that
                    // does not skip.
                    ContextMediator.HintText(M2.t_2.L(2131559356, composer), composer, 0)
                }
                return Unit
            }
            5 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A single layout node is built with 12 dp padding. Its measure policy comes
                    // from the call below, which is given 8 dp spacing and start alignment.
                    val padded = modifier.padding(Dp(12f))
                    val measurePolicy = z.r_2.a(Arrangement.spacedBy(Dp(8f)), Alignment.Start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(padded)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // A fresh node is created only while the composer is inserting. On
                    // recomposition, useNode() takes the node already in place, so the setters
                    // below update it.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is bound only on insertion or when the value remembered for
                    // this slot differs from keyHash. An unchanged hash therefore causes no
                    // update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        bindIntAndValue(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val label = M2.t_2.L(2131559367, composer)
                    val values = extra as List<*>
                    val selected = state as String
                    val indexOf = values.indexOf(selected)
                    // A selected value that is not in the list falls back to the first option. For
                    // example, values a, b, c with selected b give 1, and selected z gives indexOf
                    // -1, then 0.
                    val selectedIndex = if (indexOf < 0) 0 else indexOf
                    composer.startReplaceGroup(2092780442)
                    val selectedChanged = composer.changed(selected)
                    val onSelected = target as Function1<*, *>
                    // The values list, selected value and callback are all compared, so a change
                    // to any of them rebuilds the handler.
                    val invalid = selectedChanged or composer.changed(onSelected) or composer.changed(values)
                    var onChange = composer.rememberedValue()
                    if (invalid || onChange === empty) {
                        onChange = OptionSelectedHandler(values, selected, onSelected)
                        composer.updateRememberedValue(onChange)
                    }
                    composer.endReplaceGroup()
                    // The labels in source are passed as the options, while selectedIndex was
                    // computed from values. This only lines up when the two lists share positions.
                    ContextMediator.DropdownRow(label, null, source as List<*>, selectedIndex, onChange as Function1<*, *>, false, null, composer, 0, 98)
                    // The endNode() call pairs with the startReusableNode() above, ending the node
                    // opened there; the endReplaceGroup() calls pair with the startReplaceGroup
                    // calls.
                    composer.endNode()
                }
                return Unit
            }
            6 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This node has 12 dp padding and top arrangement, and it holds five action
                    // rows separated by dividers, each with an optional hint.
                    val padded = modifier.padding(Dp(12f))
                    val measurePolicy = z.r_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(padded)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        bindIntAndValue(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val firstTitle = M2.t_2.L(2131559343, composer)
                    val firstSubtitle = M2.t_2.L(2131559344, composer)
                    val firstButton = M2.t_2.L(2131559343, composer)
                    composer.startReplaceGroup(-1105909586)
                    // The view model is cast once here and compared again for the fifth row. Each
                    // remembered slot needs its own changedInstance() call.
                    val viewModel = target as SettingsViewModel
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var firstClick = composer.rememberedValue()
                    if (viewModelChanged || firstClick === empty) {
                        // The first row's handler is rebuilt only when the view model instance
                        // changes.
                        firstClick = ViewModelAction(viewModel, 17)
                        composer.updateRememberedValue(firstClick)
                    }
                    composer.endReplaceGroup()
                    ContextMediator.ActionRow(firstTitle, firstSubtitle, firstButton, firstClick as Function0<*>, null, false, null, null, false, composer, 0, 496)
                    composer.startReplaceGroup(-1105907772)
                    val uiState = source as SettingsUiState
                    val statusMessage = uiState.updateStatus
                    // Each message hint appears only when non-null. The startReplaceGroup and
                    // endReplaceGroup pair around it runs on every pass either way.
                    if (statusMessage != null) {
                        ContextMediator.HintText(statusMessage, composer, 0)
                    }
                    composer.endReplaceGroup()
                    ContextMediator.Divider(0, composer)
                    val secondTitle = M2.t_2.L(2131559370, composer)
                    val secondSubtitle = M2.t_2.L(2131559369, composer)
                    val secondButton: String
                    // The second row's button label depends on isRecordingLogs. Each label choice
                    // is in its own replace group, so toggling the flag swaps only that group.
                    if (uiState.isRecordingLogs) {
                        composer.startReplaceGroup(77022634)
                        secondButton = M2.t_2.L(2131559372, composer)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(77126825)
                        secondButton = M2.t_2.L(2131559370, composer)
                        composer.endReplaceGroup()
                    }
                    composer.startReplaceGroup(-1105886549)
                    // The handler captures both uiState and viewModel, so a new instance of either
                    // rebuilds it.
                    val invalid = composer.changedInstance(uiState) or composer.changedInstance(viewModel)
                    var secondClick = composer.rememberedValue()
                    if (invalid || secondClick === empty) {
                        secondClick = StateAction(uiState, 14, viewModel)
                        composer.updateRememberedValue(secondClick)
                    }
                    composer.endReplaceGroup()
                    ContextMediator.ActionRow(secondTitle, secondSubtitle, secondButton, secondClick as Function0<*>, null, false, null, null, false, composer, 0, 496)
                    composer.startReplaceGroup(-1105880858)
                    // The logSaveStatus message is shown under the second row and follows the same
                    // null check as the first row's message.
                    val runMessage = uiState.logSaveStatus
                    if (runMessage != null) {
                        ContextMediator.HintText(runMessage, composer, 0)
                    }
                    composer.endReplaceGroup()
                    ContextMediator.Divider(0, composer)
                    val thirdTitle = M2.t_2.L(2131559275, composer)
                    val thirdSubtitle = M2.t_2.L(2131559279, composer)
                    val thirdButton = M2.t_2.L(2131559275, composer)
                    composer.startReplaceGroup(-1105865583)
                    var thirdClick = composer.rememberedValue()
                    // The state field is never compared here, so this handler keeps the
                    // MutableState it captured on the first pass, even if a later call passes
                    // another one.
                    if (thirdClick === empty) {
                        thirdClick = ShowDialogAction(state as MutableState<*>, 25)
                        composer.updateRememberedValue(thirdClick)
                    }
                    composer.endReplaceGroup()
                    ContextMediator.ActionRow(thirdTitle, thirdSubtitle, thirdButton, thirdClick as Function0<*>, null, false, null, null, false, composer, 3072, 496)
                    ContextMediator.Divider(0, composer)
                    val fourthTitle = M2.t_2.L(2131559281, composer)
                    val fourthSubtitle = M2.t_2.L(2131559286, composer)
                    val fourthButton = M2.t_2.L(2131559281, composer)
                    composer.startReplaceGroup(-1105853358)
                    var fourthClick = composer.rememberedValue()
                    // As above, extra is not compared, so the MutableState captured on the first
                    // pass is kept.
                    if (fourthClick === empty) {
                        fourthClick = ShowDialogAction(extra as MutableState<*>, 26)
                        composer.updateRememberedValue(fourthClick)
                    }
                    composer.endReplaceGroup()
                    ContextMediator.ActionRow(fourthTitle, fourthSubtitle, fourthButton, fourthClick as Function0<*>, null, false, null, null, false, composer, 3072, 496)
                    composer.startReplaceGroup(-1105851420)
                    // The importStatus message appears after the fourth row, under the same null
                    // check.
                    val dialogMessage = uiState.importStatus
                    if (dialogMessage != null) {
                        ContextMediator.HintText(dialogMessage, composer, 0)
                    }
                    composer.endReplaceGroup()
                    ContextMediator.Divider(0, composer)
                    val fifthTitle = M2.t_2.L(2131559347, composer)
                    val fifthSubtitle = M2.t_2.L(2131559348, composer)
                    val fifthButton = M2.t_2.L(2131559347, composer)
                    composer.startReplaceGroup(-1105836691)
                    val viewModelChangedAgain = composer.changedInstance(viewModel)
                    var fifthClick = composer.rememberedValue()
                    if (viewModelChangedAgain || fifthClick === empty) {
                        // The fifth row's handler is keyed only on the view model instance, like
                        // the first row's.
                        fifthClick = ViewModelAction(viewModel, 18)
                        composer.updateRememberedValue(fifthClick)
                    }
                    composer.endReplaceGroup()
                    ContextMediator.ActionRow(fifthTitle, fifthSubtitle, fifthButton, fifthClick as Function0<*>, null, false, null, null, false, composer, 0, 496)
                    composer.startReplaceGroup(-1105834906)
                    // The fidDumpStatus message closes the list. After it, endNode() ends the node
                    // opened by startReusableNode().
                    val finalMessage = uiState.fidDumpStatus
                    if (finalMessage != null) {
                        ContextMediator.HintText(finalMessage, composer, 0)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
                return Unit
            }
            else -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The fallback node is padded 20 dp and then made scrollable with a remembered
                    // scroll state. Its children are spaced 10 dp apart.
                    val scrolled = ScrollSupport.scrollable(modifier.padding(Dp(20f)), ScrollSupport.rememberState(composer))
                    val measurePolicy = z.r_2.a(Arrangement.spacedBy(Dp(10f)), Alignment.Start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(scrolled)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The node setters are held in locals because the nested row in the Checking
                    // state uses them again.
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(measurePolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(localMap, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        bindIntAndValue(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    val title = M2.t_2.L(2131559522, composer)
                    val primaryText = AppColors.textPrimary
                    val titleSize = W2.j.u(18)
                    val bold = FontWeight.Bold
                    W3_2.b(title, null, primaryText, titleSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                            199680, 0, 131026)
                    // Target must be a String. It is the only format argument passed for the
                    // version line.
                    val versionText = M2.t_2.M(2131559521, arrayOf<Any?>(target as String), composer)
                    val secondaryText = AppColors.textSecondary
                    W3_2.b(versionText, null, secondaryText, W2.j.u(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 3072, 0, 131058)
                    // The same 4 dp gap is placed before and after the update-state section.
                    val gap = 4f
                    z.c_2.a(composer, modifier.height(Dp(gap)))
                    val updateState = source as UpdateState
                    // The one extra callback is the click for the primary button in the Idle,
                    // Available and Failed states, under the check, download and retry labels
                    // respectively.
                    val onPrimaryClick = extra as Function0<*>
                    // Each handled update state draws inside its own replace group with a distinct
                    // key, so moving between states replaces only that group.
                    when (updateState) {
                        is Idle -> {
                            composer.startReplaceGroup(-1169791935)
                            val fullWidth = modifier.fillMaxWidth(1.0f)
                            val shape = RoundedCornerShape(8)
                            I1_2.b(onPrimaryClick, fullWidth, false, shape, P.D_2.a(AppColors.accent, 0L, composer, 14), null, null, null, null, SettingsComposables.checkButtonLabel,
                                    composer, 805306416, 484)
                            composer.endReplaceGroup()
                        }
                        is Checking -> {
                            composer.startReplaceGroup(-1169217629)
                            val fullWidth = modifier.fillMaxWidth(1.0f)
                            // The Checking state opens a nested row node, reusing the outer
                            // factory and setters. Its content is centered both horizontally and
                            // vertically across the full width.
                            val rowPolicy = z.Q_2.a(Arrangement.Center, Alignment.CenterVertically, composer, 54)
                            val rowKeyHash = composer.compoundKeyHash
                            val rowLocalMap = composer.currentCompositionLocalMap
                            val rowModifier = composer.materialize(fullWidth)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(factory)
                            } else {
                                composer.useNode()
                            }
                            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                            Updater<ComposeUiNode>(composer).set(rowLocalMap, setLocals)
                            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                                bindIntAndValue(rowKeyHash, composer, rowKeyHash, setKeyHash)
                            }
                            Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                            val accent = AppColors.accent
                            // The accent color and 8 dp padding are passed to the first item drawn
                            // in the row, and a text in the secondary color follows it.
                            S2_2.a(modifier.padding(Dp(8f)), accent, 0.0f, 0L, 0, composer, 6, 28)
                            W3_2.b(M2.t_2.L(2131559519, composer), null, secondaryText, W2.j.u(14), null, null, null, 0L, null, null, 0L,
                                    0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                            // The endNode() call ends the row begun at startReusableNode(); the
                            // endReplaceGroup() that follows balances
                            // startReplaceGroup(-1169217629).
                            composer.endNode()
                            composer.endReplaceGroup()
                        }
                        is UpToDate -> {
                            composer.startReplaceGroup(-1168596234)
                            // The UpToDate state shows a single medium-weight text in the
                            // highlight color and no button.
                            W3_2.b(M2.t_2.L(2131559527, composer), null, AppColors.highlight, W2.j.u(14), null, FontWeight.Medium, null, 0L, null,
                                    null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
                            composer.endReplaceGroup()
                        }
                        is Available -> {
                            composer.startReplaceGroup(-1168330967)
                            // The version carried by the Available state is the only format
                            // argument for the title.
                            val availableTitle = M2.t_2.M(2131559513, arrayOf<Any?>(updateState.version), composer)
                            val highlight = AppColors.highlight
                            W3_2.b(availableTitle, null, highlight, W2.j.u(16), null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                    null, composer, 199680, 0, 131026)
                            // This inner group wraps the notes heading and text, which are drawn
                            // only when the notes contain a non-whitespace character. Blank notes
                            // show only the title and the button.
                            composer.startReplaceGroup(793601761)
                            val changelog = updateState.notes
                            if (!changelog.isBlank()) {
                                W3_2.b(M2.t_2.L(2131559528, composer), null, secondaryText, W2.j.u(13), null, null, null, 0L, null, null,
                                        0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                                W3_2.b(changelog, null, primaryText, W2.j.u(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                        null, null, composer, 3072, 0, 131058)
                            }
                            composer.endReplaceGroup()
                            I1_2.b(onPrimaryClick, modifier.fillMaxWidth(1.0f), false, RoundedCornerShape(8),
                                    P.D_2.a(highlight, 0L, composer, 14), null, null, null, null, SettingsComposables.downloadButtonLabel, composer, 805306416, 484)
                            composer.endReplaceGroup()
                        }
                        is Downloading -> {
                            // The Downloading state shows the version line, the progress text and
                            // a full-width element in accent and track colors. It has no primary
                            // button, so extra is not used in this state.
                            composer.startReplaceGroup(-1167144411)
                            W3_2.b(M2.t_2.M(2131559523, arrayOf<Any?>(updateState.version), composer), null, primaryText, W2.j.u(14), null, FontWeight.Medium, null, 0L, null,
                                    null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
                            val accent = AppColors.accent
                            val detailSize = W2.j.u(14)
                            W3_2.b(updateState.progress, null, accent, detailSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                    null, composer, 3072, 0, 131058)
                            S2_2.b(modifier.fillMaxWidth(1.0f), accent, AppColors.track, 0, 0.0f, composer, 6)
                            composer.endReplaceGroup()
                        }
                        is Failed -> {
                            composer.startReplaceGroup(-1166451933)
                            // The failure message is the only format argument for the
                            // warning-colored line. The retry button that follows reuses the
                            // primary callback.
                            W3_2.b(M2.t_2.M(2131559524, arrayOf<Any?>(updateState.message), composer), null, AppColors.warning, W2.j.u(13),
                                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0,
                                    131058)
                            val fullWidth = modifier.fillMaxWidth(1.0f)
                            val shape = RoundedCornerShape(8)
                            I1_2.b(onPrimaryClick, fullWidth, false, shape, P.D_2.a(AppColors.accent, 0L, composer, 14), null, null, null, null, SettingsComposables.retryButtonLabel,
                                    composer, 805306416, 484)
                            composer.endReplaceGroup()
                        }
                        else -> {
                            // An UpdateState outside the six handled types throws
                            // NoWhenBranchMatchedException. Before throwing, endReplaceGroup()
                            // balances the startReplaceGroup call just made.
                            composer.startReplaceGroup(793550358)
                            composer.endReplaceGroup()
                            throw NoWhenBranchMatchedException()
                        }
                    }
                    // This code runs for every handled state. Only the unhandled case throws
                    // before reaching it.
                    z.c_2.a(composer, modifier.height(Dp(gap)))
                    val fullWidth = modifier.fillMaxWidth(1.0f)
                    val shape = RoundedCornerShape(8)
                    val secondaryLabel = SettingsComposables.secondaryButtonLabel
                    // State must hold a Function0. It is passed with the secondary button label,
                    // so this button follows every handled update state.
                    I1_2.g(state as Function0<*>, fullWidth, false, shape, null, null, null, null, null, secondaryLabel, composer, 805306416, 500)
                    // Ends the scrollable column opened by startReusableNode(). The nested row in
                    // the Checking state was already closed by its own endNode().
                    composer.endNode()
                }
                return Unit
            }
        }
    }
}
