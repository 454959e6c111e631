package app.split

/**
 * Inert SplitController: it ignores every call and always reports no split and no pair.
 */
object NoopSplitCallback : SplitController {
    override fun setListener(pair: SplitPair) {}
    override val isActive: Boolean get() = false
    override fun clear() {}
    override val currentPair: SplitPair? get() = null
    override fun setEnabled(enabled: Boolean) {}
    override fun setVisible(flag: Boolean) {}
    override val isSplit: Boolean get() = false
}
