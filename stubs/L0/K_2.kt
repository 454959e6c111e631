@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

// Stands in for the androidx.compose.ui.text.TextStyle constructor, which Java can't call (its
// parameters are value classes). R8 had cut the $default constructor down to (color, fontSize,
// fontWeight, letterSpacing, textAlign, lineHeight, mask): each set mask bit (the constructor's own
// numbering: 1 color, 2 fontSize, 4 fontWeight, 0x80 letterSpacing, 0x8000 textAlign, 0x20000
// lineHeight) leaves that parameter at its default. Called by
// app/ui/actions/SettingsRowComposable.java; hands on to the real constructor.
package L0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

object K_2 {
    @JvmStatic
    fun create(
        color: Long,
        fontSize: Long,
        fontWeight: FontWeight?,
        letterSpacing: Long,
        textAlign: Int,
        lineHeight: Long,
        mask: Int
    ): TextStyle = TextStyle(
        color = if ((mask and 1) != 0) Color.Unspecified else Color(color.toULong()),
        fontSize = if ((mask and 2) != 0) TextUnit.Unspecified else TextUnit(fontSize),
        fontWeight = if ((mask and 4) != 0) null else fontWeight,
        letterSpacing = if ((mask and 0x80) != 0) TextUnit.Unspecified else TextUnit(letterSpacing),
        textAlign = if ((mask and 0x8000) != 0) TextAlign.Unspecified else TextAlign(textAlign),
        lineHeight = if ((mask and 0x20000) != 0) TextUnit.Unspecified else TextUnit(lineHeight)
    )
}
