package app.constraints

import androidx.work.Logger
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Listens for the constraints that apply to a [WorkSpec].
 */
object ConstraintsFlowFactory {

    private val TAG = Logger.tagWithPrefix("WorkConstraintsTracker")

    /**
     * Starts to listen for the constraints which influence the passed [WorkSpec] and
     * reports their state to [listener]. Cancel the returned job to stop listening.
     */
    fun constraintsFlow(
        trackers: WorkConstraintsTracker,
        workSpec: WorkSpec,
        dispatcher: CoroutineDispatcher,
        listener: OnConstraintsStateChangedListener
    ): CompletableJob {
        // A standalone job that is not tied to the caller's scope, so tracking runs until the
        // returned job is cancelled, which also cancels the launched collector.
        val job = Job()
        val scope = CoroutineScope(dispatcher + job)
        scope.launch { constraintsCheckCoroutine(trackers, workSpec, listener) }
        return job
    }
}

const val MIN_INDEX = 0
