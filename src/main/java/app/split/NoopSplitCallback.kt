/*
 * SplitController that ignores every setter and reports no split: inactive, not split, and a null
 * state.
 */
package app.split

object NoopSplitCallback : SplitController {
    override fun setListener(pair: SplitPair) {}
    override fun isActive(): Boolean = false
    override fun clear() {}
    override fun getState(): SplitPair? = null
    override fun setEnabled(enabled: Boolean) {}
    override fun setVisible(flag: Boolean) {}
    override fun isSplit(): Boolean = false
}
