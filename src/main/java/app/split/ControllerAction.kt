package app.split

import kotlinx.coroutines.launch

/**
 * A kind of 0 starts the timer; any other kind resolves the pending selection.
 */
internal class ControllerAction(private val controller: AppConfig, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val timer = controller.timer
                timer.running = true
                // For example, a clock of 1000 with a delay of 500 gives a deadline of 1500.
                timer.deadline = timer.clock() + timer.delay
                controller.indicator?.setRunning(timer.running)
                val job = controller.timerJob
                // A new timer coroutine is launched only when none is active.
                if (job == null || !job.isActive) {
                    controller.timerJob = controller.controllerScope.launch { controller.runTimer() }
                }
            }
            else -> {
                val timer = controller.timer
                val pending = timer.pending as? PendingSelection
                timer.pending = null
                // A pending selection without a package name leads to a dismiss.
                val action = if (pending?.packageName != null) SelectApp(pending.pane, pending.packageName) else Dismiss
                if (action is SelectApp) {
                    val state = controller.timer
                    // The timer stops, and the selection is stored as pending again while handle
                    // runs.
                    state.running = false
                    state.deadline = 0L
                    state.pending = PendingSelection(action.pane, action.packageName)
                    controller.refresh()
                    if (!controller.paused) {
                        controller.controllerScope.launch { controller.resume() }
                    }
                    controller.controllerScope.launch { controller.handle(action) }
                } else {
                    controller.refresh()
                    controller.dismiss()
                }
            }
        }
    }
}
