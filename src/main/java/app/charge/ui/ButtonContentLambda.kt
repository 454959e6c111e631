/*
 * Renders one of several fixed button labels, picked by an index, as a Text with a string
 * resource, color and size. The companion holds one shared instance per index. The content
 * property exposes the same rendering as a three-argument function that forwards to label, which
 * calls invoke with its RowScope receiver.
 */
package app.charge.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.solmeto.app.ui.theme.AppColors

class ButtonContentLambda(private val index: Int) {

    /**
     * Wraps invoke as a composable lambda with a RowScope receiver, giving content a function to
     * forward to.
     */
    private val label: @Composable RowScope.() -> Unit = { invoke(this) }

    /**
     * The label as the content lambda a ComposableLambdaImpl calls (the Java screens hand it one): a plain
     * three-argument function, as a ComposableLambda there would be taken for a two-argument one.
     */
    val content: (RowScope, Composer, Int) -> Unit = { scope, composer, changed -> (label as ComposableLambda).invoke(scope, composer, changed) }

    @Composable
    operator fun invoke(scope: RowScope) {
        // Any index outside 0 to 4, such as plainLabel's 5, falls to the else branch with no color
        // or size set.
        when (index) {
            0 -> Text(stringResource(2131559266), color = AppColors.TextMuted, fontSize = 14.sp)
            1 -> Text(stringResource(2131558884), color = AppColors.OnAccent, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            2 -> Text(stringResource(2131558884), color = AppColors.Accent, fontSize = 14.sp)
            // Index 3 renders the same text and style as index 0.
            3 -> Text(stringResource(2131559266), color = AppColors.TextMuted, fontSize = 14.sp)
            // No font size is set here, so this label takes its size from the surrounding text
            // style.
            4 -> Text(stringResource(2131558866), color = AppColors.Link)
            else -> Text(stringResource(2131559266))
        }
    }

    companion object {
        val mutedLabel = ButtonContentLambda(0)
        val filledButtonLabel = ButtonContentLambda(1)
        val accentLabel = ButtonContentLambda(2)
        val secondMutedLabel = ButtonContentLambda(3)
        val linkLabel = ButtonContentLambda(4)
        val plainLabel = ButtonContentLambda(5)
    }
}
