// Stands in for the private launcher of androidx.work.impl.background.greedy.TimeLimiter
// (limits.JobTimeLimiter, its field stopper), which its track runnable, merged by R8 into
// app/tasks/DispatchRunnable.kt, uses as written. It reaches the real field reflectively.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package limits

import androidx.work.impl.WorkLauncher
import androidx.work.impl.background.greedy.TimeLimiter

val TimeLimiter.launcher: WorkLauncher
    get() = TimeLimiter::class.java.getDeclaredField("launcher").let {
        it.isAccessible = true
        it.get(this) as WorkLauncher
    }
