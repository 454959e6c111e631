// Part of the stand-in for P.W3_2 (see W3_2.java): material3's Text(String, ...), whose JVM name
// (TextKt.Text--4IGK_g) is mangled for its Color, TextUnit, FontStyle and TextAlign parameters. Same parameters
// (Color and TextUnit as packed Long, TextOverflow as Int, FontStyle and TextAlign boxed).
@file:JvmName("W3_2_k")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package P

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

@Composable
fun text(
    text: String,
    modifier: Modifier? = Modifier,
    color: Long = Color.Unspecified.value.toLong(),
    fontSize: Long = TextUnit.Unspecified.packedValue,
    fontStyle: Any? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: Long = TextUnit.Unspecified.packedValue,
    textDecoration: TextDecoration? = null,
    textAlign: Any? = null,
    lineHeight: Long = TextUnit.Unspecified.packedValue,
    overflow: Int = TextOverflow.Clip.value,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle? = LocalTextStyle.current,
) {
    Text(
        text, modifier ?: Modifier, Color(color.toULong()), TextUnit(fontSize), fontStyle as FontStyle?,
        fontWeight, fontFamily, TextUnit(letterSpacing), textDecoration, textAlign as TextAlign?,
        TextUnit(lineHeight), TextOverflow(overflow), softWrap, maxLines, minLines, onTextLayout,
        style ?: LocalTextStyle.current,
    )
}
