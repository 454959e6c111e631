/*
 * Acts as a dynamic-proxy callback that logs each call it receives and returns null. Object
 * methods get identity-based answers, onEvent with at least four arguments logs its event type and
 * two payloads, and any other method is logged by name with its joined arguments.
 */
package app.blindspot

import android.util.Log
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class AvmProbeHandler(private val sink: Logger) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? = try {
        when {
            method.declaringClass == Any::class.java -> when (method.name) {
                "toString" -> "AvmProbeCallback"
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.getOrNull(0)
                else -> null
            }
            // onEvent: args[1..3] carry the event type and its two payloads, logged as-is.
            method.name == "onEvent" && args != null && args.size >= 4 -> {
                sink.log("avm event type=${args[1]} arg1=${args[2]} arg2=${args[3]}")
                null
            }
            else -> {
                sink.log("avm callback ${method.name}(${args?.joinToString(", ")})")
                null
            }
        }
    } catch (t: Throwable) {
        // Catches Throwable, so a failing sink or argument toString is only logged as a warning
        // and the callback returns null.
        Log.w("CameraProbe", "avm callback ${method.name} failed: $t")
        null
    }
}
