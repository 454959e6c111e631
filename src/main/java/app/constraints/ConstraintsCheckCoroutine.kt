package app.constraints

import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Tracks the constraints that apply to [workSpec] and reports each combined state to [listener].
 */
    internal suspend fun constraintsCheckCoroutine(trackers: WorkConstraintsTracker, workSpec: WorkSpec, listener: OnConstraintsStateChangedListener) {
        // Combine all relevant flows to compute overall state
        val childFlows = trackers.controllers
            .filter { it.hasConstraint(workSpec) }
            .map { controller ->
                channelFlow {
                    controller.track().collect { send(it) }
                }
            }
        // Emits the list of all matching controllers' states only after each has emitted once; a
        // list equal to the previous one never reaches the listener.
        val combined = combine(*childFlows.toList().toTypedArray()) { states -> states.toList() }
            .distinctUntilChanged()
        combined.collect { constraintsChanged(listener, it, workSpec) }
    }
