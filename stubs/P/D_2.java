// Stands in for material3's ButtonDefaults.buttonColors(containerColor, contentColor,
// disabledContainerColor, disabledContentColor), which R8 kept as P.D_2.a(containerColor,
// contentColor, composer, defaults) (it dropped the two disabled colors, always defaulted, and
// $changed, passed as 0). Its JVM name (buttonColors-ro_MJ88) is mangled, so Java can't call it; the
// body is in D_2_k.kt.
package P;

import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;

public final class D_2 {
    private D_2() {
    }

    public static ButtonColors a(long containerColor, long contentColor, Composer composer, int defaults) {
        return D_2_k.buttonColors(containerColor, contentColor, 0L, 0L, composer, 0, defaults | 12);
    }
}
