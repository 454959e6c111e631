// Stands in for the private members of androidx.work.impl.Processor (jobs.JobProcessor) that its
// runOnExecuted runnable, merged by R8 into app/tasks/DispatchRunnable.kt, uses as written: mLock
// (lock) and mOuterListeners (listeners). Each reaches the real field reflectively.
package jobs

import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor

private fun Processor.read(name: String): Any =
    Processor::class.java.getDeclaredField(name).let {
        it.isAccessible = true
        it.get(this)
    }

val Processor.mLock: Any
    get() = read("mLock")

@Suppress("UNCHECKED_CAST")
val Processor.mOuterListeners: List<ExecutionListener>
    get() = read("mOuterListeners") as List<ExecutionListener>
