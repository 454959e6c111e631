/*
 * Routes each value emitted by the overlay controller's flows, with the constructor's kind
 * deciding how it is read: kind 0 casts values to picker requests, and any other kind casts them
 * to split host states. Picker requests store or clear the controller's delay-timer rule, and open
 * or tear down the picker. Host states either tear the overlay down or position the pill for the
 * active pair. The timer rule is the link between the two paths: while a request leaves it set,
 * every active state shows the picker again.
 */
package app.split

import com.solmeto.app.data.local.dao.logWarning
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collects the overlay controller's flows: picker requests when [kind] is 0,
 * split host states otherwise.
 */
class StateCollector(
    val controller: SplitOverlayController,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Values are cast with "as", so one of the wrong type for this kind throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                when (val request = value as PickerRequest) {
                    is OpenPicker -> {
                        // pkg is the chosen pane's current package when the tracker holds an
                        // active pair, and null otherwise.
                        val active = controller.sessionManager.tracker.state.value as? Active
                        val pane = request.pane
                        val pkg = if (pane == Pane.NARROW) {
                            active?.pair?.narrowPkg
                        } else {
                            active?.pair?.widePkg
                        }
                        // Resets fired and startedAtMs, then records the pane rule before showing
                        // the picker; the rule stays set until ClosePicker clears it.
                        val timer = controller.delayTimer
                        timer.fired = false
                        timer.startedAtMs = 0L
                        timer.currentRule = PaneRule(pane, pkg)
                        controller.showPicker()
                    }
                    is ClosePicker -> {
                        // Clearing the rule stops later active states from showing the picker
                        // again.
                        controller.delayTimer.currentRule = null
                        controller.hidePill()
                        controller.apps = emptyList()
                        controller.isShowing = false
                    }
                }
            }
            else -> {
                when (val state = value as SplitHost) {
                    is NoSplitHost -> {
                        // Same teardown as ClosePicker, except the timer rule is left as it is.
                        controller.hidePill()
                        controller.apps = emptyList()
                        controller.isShowing = false
                    }
                    is Active -> {
                        controller.unregisterCloseSystemDialogs()
                        // With native panes no pill is kept, and the return skips the picker and
                        // dispatch steps below.
                        if (state.nativePanes) {
                            controller.hidePill()
                            return
                        }
                        // For example, a pair whose narrow side is RIGHT gives 1280, which then
                        // goes to pillX for the x offset.
                        val screenWidth = when (state.pair.narrowSide) {
                            SplitSide.LEFT -> 640
                            SplitSide.RIGHT -> 1280
                        }
                        // The pill is not touched while the picker is open.
                        if (!controller.pickerOpen) {
                            val existingPill = controller.pillView
                            // An existing pill is moved in place: its width is set, x is
                            // recomputed, and the layout is pushed only if the params, window
                            // manager and view are all present; failures are logged and not
                            // rethrown.
                            if (existingPill != null) {
                                existingPill.screenWidth.value = screenWidth
                                val lp = existingPill.layoutParams
                                if (lp != null) {
                                    val windowManager = existingPill.windowManager
                                    if (windowManager != null) {
                                        lp.x = SplitPillView.pillX(screenWidth, existingPill.expanded.value)
                                        try {
                                            val view = existingPill.pillView
                                            if (view != null) {
                                                windowManager.updateViewLayout(view, lp)
                                            }
                                        } catch (e: Exception) {
                                            logWarning("updateViewLayout junction: ", e.message, "SplitPillView")
                                        }
                                    }
                                }
                            } else {
                                controller.showPill(screenWidth)
                            }
                        }
                        // A pending picker rule shows the picker again for the new layout.
                        if (controller.delayTimer.currentRule != null) controller.showPicker()
                        if (!controller.isShowing) {
                            // Fire-and-forget: emit returns without waiting for dispatchOnMain.
                            controller.controllerScope.launch { controller.dispatchOnMain() }
                        }
                    }
                }
            }
        }
    }
}
