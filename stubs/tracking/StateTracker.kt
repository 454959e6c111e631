// Stands in for the private currentState of androidx.work.impl.constraints.trackers.ConstraintTracker
// (tracking.StateTracker), which the runnable of its state setter, merged by R8 into
// app/tasks/DispatchRunnable.kt, hands to every listener. It reaches the real field reflectively.
package tracking

import androidx.work.impl.constraints.trackers.ConstraintTracker

val ConstraintTracker<*>.currentState: Any?
    get() = ConstraintTracker::class.java.getDeclaredField("currentState").let {
        it.isAccessible = true
        it.get(this)
    }
