package app.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Mic
import androidx.compose.ui.graphics.vector.ImageVector
import com.solmeto.app.R

/**
 * What the settings' main screen shows beside its mode card (MainScreen, AssistantModeCard/Chip): the voice
 * assistant's settings or the smart home's (offered only while smart home is on). [icon] and [titleRes] draw its chip.
 */
enum class AssistantMode(val icon: ImageVector, val titleRes: Int) {
    VOICE(Icons.Filled.Mic, R.string.screens_mode_voice),
    SMART_HOME(Icons.Filled.Home, R.string.screens_mode_smart_home),
}

/** The mode under the name most callers use. */
typealias PlaceEvent = AssistantMode
