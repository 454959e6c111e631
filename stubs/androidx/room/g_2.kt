// Stands in for Room's androidx.room.CoroutinesRoom$Companion$execute$2 (the withContext block of
// CoroutinesRoom.execute(db, inTransaction, callable)), a package-private synthetic suspend lambda
// that the CoroutinesRoom code R8 inlined into app/settings/MiscUtils.kt creates as
// androidx.room.g_2; this builds the real one reflectively.
@file:JvmName("g_2")

package androidx.room

fun g_2(callable: Any?, completion: Any?): Any {
    val constructor = Class.forName("androidx.room.CoroutinesRoom\$Companion\$execute\$2").declaredConstructors.single()
    constructor.isAccessible = true
    return constructor.newInstance(callable, completion)
}
