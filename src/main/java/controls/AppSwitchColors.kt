package controls

import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import com.solmeto.app.ui.theme.AppColors

/** The app's switch colours (rule cards): the accent track when on, as the settings rows' switches. */
@Composable
fun appSwitchColors(): SwitchColors =
    SwitchDefaults.colors(checkedTrackColor = AppColors.Accent, checkedThumbColor = AppColors.OnAccent)
