/*
 * Stateless Compose content for the pill window: one box filling all the space it is given,
 * painted with the theme background colour on a rectangle, with a single text label centred inside
 * it.
 */
package app.split

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.sp
import com.solmeto.app.ui.theme.BackgroundColor
import com.solmeto.app.ui.theme.TextColor

object PillContent {

    @Composable
    fun Content() {
        Box(
            modifier = Modifier.fillMaxSize().background(BackgroundColor, RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            // Alpha 0.25 keeps the label faint over the background; copy leaves the shared
            // TextColor unchanged.
            Text("SolmeTo", color = TextColor.copy(alpha = 0.25f), fontSize = 13.sp)
        }
    }
}
