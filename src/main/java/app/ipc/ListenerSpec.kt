package app.ipc

/** One car-value listener FidSubscriptionManager registers: the key it is known under. */
class ListenerSpec(val interceptorKey: String)

/** Hands one onDataChanged (the value range min..max) to the manager, on its handler's thread. */
class NotifyTask(
    private val owner: FidSubscriptionManager,
    private val spec: ListenerSpec,
    private val min: Int,
    private val max: Int,
) : Runnable {
    override fun run() = owner.notifyRange(spec.interceptorKey, min, max)
}
