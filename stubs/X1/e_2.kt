// Stands in for WorkManager's androidx.work.ConfigurationKt$createDefaultExecutor$factory$1 (X1.e_2:
// the ThreadFactory of createDefaultExecutor, naming threads "WM.task-" or "androidx.work-"), whose
// constructor is package-private. The createDefaultExecutor body R8 inlined into
// app/settings/CommandUtil.kt (newTaskExecutor) creates one; this builds the real one reflectively.
@file:JvmName("e_2")

package X1

import java.util.concurrent.ThreadFactory

fun e_2(isTaskExecutor: Boolean): ThreadFactory {
    val constructor = Class.forName("androidx.work.ConfigurationKt\$createDefaultExecutor\$factory\$1")
        .getDeclaredConstructor(Boolean::class.javaPrimitiveType)
    constructor.isAccessible = true
    return constructor.newInstance(isTaskExecutor) as ThreadFactory
}
