/*
 * Data class holding a Width pane and a pkg string, extending IconCache.
 */
package app.split

import com.solmeto.app.cache.IconCache

data class ChangeApp(val pane: Width, val pkg: String) : IconCache()
