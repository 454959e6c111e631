// Stands in for Room's androidx.room.CoroutinesRoom$Companion$createFlow$1 (the flow block of
// CoroutinesRoom.createFlow), a package-private synthetic suspend lambda that the CoroutinesRoom
// code R8 inlined into app/settings/MiscUtils.kt creates as androidx.room.f; this builds the real
// one reflectively.
@file:JvmName("f")

package androidx.room

fun f(inTransaction: Boolean, db: Any?, tableNames: Any?, callable: Any?, completion: Any?): Any {
    val constructor = Class.forName("androidx.room.CoroutinesRoom\$Companion\$createFlow\$1").declaredConstructors.single()
    constructor.isAccessible = true
    return constructor.newInstance(inTransaction, db, tableNames, callable, completion)
}
