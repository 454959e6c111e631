/*
 * Data class carrying a single SplitPair, extending IconCache.
 */
package app.split

import com.solmeto.app.cache.IconCache

data class StartSplit(val pair: SplitPair) : IconCache()
