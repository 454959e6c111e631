/*
 * Gives Compose content the app's colors: AppTheme.render calls this from Java with the caller's
 * Composer, and every MaterialTheme reader below sees AppColors.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import com.solmeto.app.ui.theme.AppColors

/** The app's Material theme: the dark scheme of [AppColors] around [content]. */
@Composable
fun AppThemeContent(content: @Composable () -> Unit) {
    // Roles not named here, such as secondary and tertiary, keep darkColorScheme's defaults.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = AppColors.Accent,
            onPrimary = AppColors.OnAccent,
            background = AppColors.background,
            onBackground = AppColors.TextPrimary,
            surface = AppColors.Surface,
            onSurface = AppColors.OnSurface,
            onSurfaceVariant = AppColors.TextSecondary,
            outline = AppColors.Outline,
            error = AppColors.Danger,
        ),
        content = content,
    )
}
