// Stands in for material3's OutlinedTextFieldDefaults.colors(...) (colors-0hiis_0: mangled for its
// Color parameters, so Java can't call it, and @Composable, so a Kotlin file can't pass it a
// Composer). R8 cut its 43 colors down to the 11 the app passes and kept only the first default mask
// (params 0-30): P.A2_2.c(c0 .. c10, composer, defaults). Known slots: c0 focusedTextColor,
// c1 unfocusedTextColor, c3 cursorColor, c4 focusedBorderColor, c5 unfocusedBorderColor,
// c8 focusedLabelColor, c9 unfocusedLabelColor; c2, c6, c7 and c10 are defaulted at every call in the
// tree and are not handed on. The body is in A2_2_k.kt. (P.A2_2.a, the object, is read under its
// real name OutlinedTextFieldDefaults.INSTANCE.)
package P;

import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;

public final class A2_2 {
    private A2_2() {
    }

    public static TextFieldColors c(long c0, long c1, long c2, long c3, long c4, long c5, long c6, long c7, long c8,
            long c9, long c10, Composer composer, int defaults) {
        return A2_2_k.outlinedTextFieldColors(c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, defaults, composer, 0, 0);
    }
}
