// Stands in for Room's androidx.room.CoroutinesRoom$Companion$execute$4$job$1 (the job block of
// CoroutinesRoom.execute(db, inTransaction, cancellationSignal, callable)), a package-private
// synthetic suspend lambda that the CoroutinesRoom code R8 inlined into app/settings/MiscUtils.kt
// creates as androidx.room.h_2; this builds the real one reflectively.
@file:JvmName("h_2")

package androidx.room

fun h_2(callable: Any?, continuation: Any?, completion: Any?): Any {
    val constructor = Class.forName("androidx.room.CoroutinesRoom\$Companion\$execute\$4\$job\$1").declaredConstructors.single()
    constructor.isAccessible = true
    return constructor.newInstance(callable, continuation, completion)
}
