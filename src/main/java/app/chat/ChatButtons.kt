/*
 * Holds the chat screen's button labels, each typed as a RowScope content lambda, the shape
 * Material buttons take for their content.
 */
package app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.solmeto.app.ui.theme.AppColors

/**
 * Содержимое кнопок экрана чата.
 */
object ChatButtons {
    /**
     * Only the back label sets a colour; the other labels inherit whatever colour their container
     * provides.
     */
    val back: @Composable RowScope.() -> Unit = {
        Text("← Назад", color = AppColors.text)
    }
    val send: @Composable RowScope.() -> Unit = {
        Text("Отправить")
    }
    val clear: @Composable RowScope.() -> Unit = {
        Text("Очистить")
    }
}
