/*
 * Routes picker input into controller events: kind 0 casts the argument to a SplitAction, and any
 * other kind casts it to a package name. Both paths read and rewrite the delay timer's current
 * rule, which carries a pending choice from one call to the next. Unless a pick is ignored early,
 * each call ends by passing one event, possibly SplitState.Unchanged, to handleEvent.
 */
package app.split

import kotlinx.coroutines.launch

internal class RecentsActionHandler(
    private val owner: SplitOverlayController,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(action: Any?) = when (kind) {
        0 -> handleAction(action as SplitAction)
        else -> handlePackage(action as String)
    }

    private fun handleAction(action: SplitAction) {
        val activeState = owner.sessionManager.readOnlyState.value as? ActiveState
        // Without an active state, ratio falls back to SplitSide.RIGHT.
        val ratio = activeState?.pair?.narrowSide ?: SplitSide.RIGHT

        // A new action cancels whatever the timer was waiting for
        owner.delayTimer.armed = false
        owner.delayTimer.armedAt = 0L
        val event = when (action) {
            SplitAction.AdjustLeft -> {
                // Adjust actions store a layout rule resolved against ratio and send no state
                // change themselves, so the picker then waits for a package.
                owner.delayTimer.currentRule =
                    LayoutState(resolveWidth(SplitSide.LEFT, ratio), null)
                SplitState.Unchanged
            }
            SplitAction.AdjustRight -> {
                owner.delayTimer.currentRule =
                    LayoutState(resolveWidth(SplitSide.RIGHT, ratio), null)
                SplitState.Unchanged
            }
            SplitAction.FullScreen -> IdleState
            SplitAction.SwitchToFreeform -> NativeSplitState
            SplitAction.SwitchTo3LevelSplit -> NarrowState
        }

        owner.pillView?.updatePillSize(false)
        // Only a pending rule shows the picker, and the overlay is expanded in the controller
        // scope if it is not showing.
        if (owner.delayTimer.currentRule != null) {
            owner.showPicker()
            if (!owner.isShowing) {
                owner.controllerScope.launch { owner.expand() }
            }
        }
        owner.handleEvent(event)
    }

    private fun handlePackage(pkg: String) {
        val activeState = owner.sessionManager.readOnlyState.value as? ActiveState
        val currentRule = owner.delayTimer.currentRule
        // A pick is ignored when the package is among the enabled keys or already fills the
        // targeted slot, or either slot when the rule has no target.
        val isAlreadyShown = activeState != null && currentRule is LayoutState && run {
            val currentPkg = if (currentRule.layout == SplitLayout.NARROW) {
                activeState.pair.narrowPkg
            } else {
                activeState.pair.widePkg
            }
            val notInLaneMap = pkg in owner.sessionManager.getEnabledKeys()
            val matchesRule = if (currentRule.target != null) {
                pkg == currentPkg
            } else {
                pkg == activeState.pair.narrowPkg || pkg == activeState.pair.widePkg
            }
            notInLaneMap || matchesRule
        }
        // Picking an app that is already on screen changes nothing
        if (isAlreadyShown) return

        val event = when (val rule = owner.delayTimer.currentRule) {
            is LayoutState -> {
                owner.delayTimer.currentRule = null
                ChangeAppEvent(rule.layout, pkg)
            }
            is DefaultSplitState -> {
                owner.delayTimer.currentRule = PendingPick(pkg)
                SplitState.Unchanged
            }
            is PendingPick -> {
                if (pkg != rule.pkg) {
                    owner.delayTimer.currentRule = null
                    // The new pick goes first and the earlier one second, with RIGHT as the side.
                    StartSplitEvent(SplitPair(pkg, rule.pkg, SplitSide.RIGHT))
                } else {
                    SplitState.Unchanged
                }
            }
            // With no rule pending, the pick only refreshes the picker.
            null -> SplitState.Unchanged
        }
        owner.showPicker()
        owner.handleEvent(event)
    }
}
