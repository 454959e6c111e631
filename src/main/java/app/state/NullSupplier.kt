package app.state

class NullSupplier(private val kind: Int) : () -> Any? {
    /**
     * Always returns null, whatever kind it was built with.
     */
    override fun invoke(): Any? = null

    companion object {
        val EMPTY: NullSupplier = NullSupplier(0)
        val EMPTY_OTHER: NullSupplier = NullSupplier(1)
    }
}
