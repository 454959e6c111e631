/*
 * Renders text inside a row: kind 0 shows one string resource, and any other kind shows a second
 * one, both at 14sp.
 */
package app.network

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal class ButtonContentRenderer(val kind: Int, val context: Context) {
    @Composable
    operator fun invoke(col: RowScope) {
        when (kind) {
            0 -> Text(context.getString(2131558913), fontSize = 14.sp)
            else -> Text(context.getString(2131558914), fontSize = 14.sp)
        }
    }
}
