// Stands in for the private TAG of WorkManager's ConstraintTrackingWorker.kt
// (androidx.work.impl.workers.ConstraintTrackingWorkerKt; logging.ConstraintLog.tag), read by a
// ConstraintTrackingWorker runnable R8 merged into app/tasks/DispatchRunnable.kt. tag is the real
// value, read reflectively.
package logging

object ConstraintLog {
    @JvmField
    val tag: String = Class.forName("androidx.work.impl.workers.ConstraintTrackingWorkerKt")
        .getDeclaredField("TAG").let {
            it.isAccessible = true
            it.get(null) as String
        }
}
