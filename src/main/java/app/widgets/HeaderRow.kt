package app.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.solmeto.app.ui.theme.AppColors

/** A screen's heading: its title in a colour and a muted subtitle (DispatchedContent's kind 3 re-runs it). */
object HeaderRow {
    /** [title] in [color] (a packed Compose colour) over [subtitle], for callers that pass their Composer. */
    fun drawHeader(changed: Int, color: Long, composer: Composer, title: String, subtitle: String) {
        val body: @Composable () -> Unit = {
            Column {
                Text(title, color = Color(color.toULong()), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                if (subtitle.isNotEmpty()) Text(subtitle, color = AppColors.TextMuted, fontSize = 12.sp)
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
