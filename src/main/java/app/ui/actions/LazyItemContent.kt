package app.ui.actions

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.ChatLine
import com.solmeto.app.data.local.entity.RuleLogEntity
import com.solmeto.app.ui.theme.AppColors

/**
 * Item content for a lazy list over [items]; [kind] 0 renders rule log entries,
 * any other value renders chat lines.
 */
fun LazyItemContent(kind: Int, items: List<*>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    when (kind) {
        0 -> {
            // The list must hold RuleLogEntity when kind is 0, or this cast fails at the given
            // index.
            val entity = items[index] as RuleLogEntity
            RuleLogItem(entity)
            // The 4 dp gap follows every entry, the last one too.
            Spacer(Modifier.height(4.dp))
        }
        else -> {
            val line = items[index] as ChatLine
            Row(modifier = Modifier.fillMaxWidth()) {
                // Highlighted lines sit at the end of the row, the others at the start.
                if (line.isUser) {
                    // The weighted spacer takes all the free width, so the bubble is pushed to the
                    // end.
                    Spacer(Modifier.weight(1f))
                }
                val isUser = line.isUser
                // User lines use the accent colour at 15% alpha. Other lines use the card colour.
                val color = if (isUser) AppColors.Accent.copy(alpha = 0.15f) else AppColors.card
                Surface(shape = RoundedCornerShape(10), color = color) {
                    Text(line.text)
                }
                if (!isUser) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}
