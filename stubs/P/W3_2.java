// Stands in for material3's Text(String, ...) (TextKt.Text--4IGK_g: mangled for its Color, TextUnit,
// FontStyle and TextAlign parameters, so Java can't call it, and @Composable, so a Kotlin file can't
// pass it a Composer). Same parameters (Color and TextUnit as their packed Long, TextOverflow as its
// Int, FontStyle and TextAlign boxed); the body is in W3_2_k.kt.
package P;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;
import kotlin.jvm.functions.Function1;

public final class W3_2 {
    private W3_2() {
    }

    public static void b(String text, Modifier modifier, long color, long fontSize, Object fontStyle,
            FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration,
            Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            Function1 onTextLayout, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        W3_2_k.text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
                textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed,
                changed1, defaults);
    }
}
