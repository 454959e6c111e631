package app.speed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The cached icons of the overlays (a library icon, built once and kept by the icons library).
 */
object SpeedIconHolder {
    /** The listening orb's icon: the microphone. */
    @JvmStatic
    fun icon(): ImageVector = Icons.Filled.Mic
}
