/*
 * A function object whose behaviour is chosen by kind. Kind 0 arms the controller's timer and
 * starts a polling coroutine unless one is already active. Any other kind consumes the timer's
 * pending selection, then either reopens the picker for that pane and app or dismisses it.
 */
package app.split

import kotlinx.coroutines.launch

internal class ControllerAction(private val controller: AppConfig, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val timer = controller.timer
                timer.running = true
                // The deadline is an absolute time: for example, clock 1000 plus delay 500 gives
                // 1500.
                timer.deadline = timer.clock() + timer.delay
                controller.pillView?.setTimerArmed(timer.running)
                val job = controller.pickerJob
                // This check keeps a second poller from starting while the previous job is still
                // active.
                if (job == null || !job.isActive) {
                    controller.pickerJob = controller.controllerScope.launch { controller.pollDelayTimer() }
                }
            }
            else -> {
                val timer = controller.timer
                val pending = timer.pending as? PendingSelection
                // The pending selection is cleared before it is acted on, so it is consumed only
                // once.
                timer.pending = null
                // A missing pending value, a value that is not a PendingSelection, or one with a
                // null currentPkg all lead to Dismiss.
                val action = if (pending?.currentPkg != null) SelectApp(pending.pane, pending.currentPkg) else Dismiss
                if (action is SelectApp) {
                    val state = controller.timer
                    // The timer is disarmed, and the selection is stored back as pending before
                    // the picker is shown.
                    state.running = false
                    state.deadline = 0L
                    state.pending = PendingSelection(action.pane, action.pkg)
                    controller.showPicker()
                    if (!controller.isShowing) {
                        controller.controllerScope.launch { controller.dispatchOnMain() }
                    }
                    controller.controllerScope.launch { controller.handle(action) }
                } else {
                    controller.showPicker()
                    controller.dismiss()
                }
            }
        }
    }
}
