// Stands in for kotlin.Result (i3.j) where Java code uses it. Result is a value class, so the two
// members the Java code calls, box-impl (written `new i3.j(value)`) and exceptionOrNull-impl
// (`i3.j.a(value)`), have JVM names Java can't write. box() hands back a real boxed kotlin.Result
// around the raw value (a Result.Failure stays a failure); a() is Result.exceptionOrNull().
@file:JvmName("j")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package i3

fun box(value: Any?): Any = Result<Any?>(value)

fun a(value: Any?): Throwable? = Result<Any?>(value).exceptionOrNull()
