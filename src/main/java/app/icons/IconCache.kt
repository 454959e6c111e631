package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.TrendingDown
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One class under two names (com.solmeto.app.cache.IconCache is an alias of it). The split
 * package's session states and events (IdleState, SplitState, NarrowState, NativeSplitState,
 * StartSplit, ChangeApp) extend it as their common base; the dashboard widget reads its cached
 * trend-down icon.
 */
abstract class IconCache {
    companion object {
        /** Built once by the icons library and cached there. */
        @JvmStatic
        fun getTrendingDownIcon(): ImageVector = Icons.AutoMirrored.Outlined.TrendingDown
    }
}
