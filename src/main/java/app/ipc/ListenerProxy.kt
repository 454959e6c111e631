package app.ipc

import android.util.Log
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class ListenerProxy(
    private val target: ListenerSpec,
    private val minGetter: Method,
    private val maxGetter: Method,
    private val owner: FidSubscriptionManager
) : InvocationHandler {
    /**
     * Never throws. Any failure, including a getter result that is not a Number, is logged and the
     * call returns null.
     */
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
        try {
            // Methods declared on Object are answered by the proxy itself
            if (method?.declaringClass == Any::class.java) {
                return when (method?.name) {
                    "toString" ->
                        "SolmeToFidListener(${target.interceptorKey})"
                    "hashCode" ->
                        System.identityHashCode(proxy)
                    "equals" ->
                        proxy === (args?.getOrNull(0))
                    else ->
                        null
                }
            }

            if (method?.name == "onDataChanged") {
                val mapData = args?.getOrNull(0)
                // Both getters are invoked reflectively on the first argument, and each result
                // must be a Number.
                val min = (minGetter.invoke(mapData) as Number).toInt()
                val max = (maxGetter.invoke(mapData) as Number).toInt()
                // Notification is handed to owner.handler instead of running inside this callback.
                owner.handler.post(NotifyTask(owner, target, min, max))
            } else if (method?.name == "onError") {
                // The message is null when args is null.
                owner.notifyError(target.interceptorKey, args?.joinToString())
            }
        } catch (throwable: Throwable) {
            Log.w(
                "FidSubscription",
                "listener ${target.interceptorKey} ${method?.name} failed: $throwable"
            )
        }
        return null
    }
}
