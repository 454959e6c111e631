package app.support

/**
 * The shared no-op R8 made of the lambdas that only return Unit (ParcelReader's fallback for a kind
 * it does not decode).
 */
class ActionItem private constructor() : () -> Unit {
    override fun invoke() = Unit

    companion object {
        @JvmField val INSTANCE = ActionItem()
    }
}
