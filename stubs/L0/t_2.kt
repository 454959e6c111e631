@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

// Stands in for the members of androidx.compose.ui.text.ParagraphStyle and ParagraphStyleKt that
// app/config/ConfigMerger.java (R8's copy of ParagraphStyleKt) uses but Java can't call: the
// internal ParagraphStyleKt.fastMerge (JVM name fastMerge-j5T8yCg, value-class parameters given as
// their int/long) and the default line height TextUnit.Unspecified. Both hand on to the library.
package L0

import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.fastMerge
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.TextUnit

object t_2 {
    @JvmStatic
    fun fastMerge(
        style: ParagraphStyle,
        textAlign: Int,
        textDirection: Int,
        lineHeight: Long,
        textIndent: TextIndent?,
        platformStyle: PlatformParagraphStyle?,
        lineHeightStyle: LineHeightStyle?,
        lineBreak: Int,
        hyphens: Int,
        textMotion: TextMotion?
    ): ParagraphStyle = style.fastMerge(
        TextAlign(textAlign),
        TextDirection(textDirection),
        TextUnit(lineHeight),
        textIndent,
        platformStyle,
        lineHeightStyle,
        LineBreak(lineBreak),
        Hyphens(hyphens),
        textMotion
    )

    @JvmStatic
    fun defaultLineHeight(): Long = TextUnit.Unspecified.packedValue
}
