// Stands in for material3's Surface(modifier, shape, color, contentColor, tonalElevation,
// shadowElevation, border, content) (SurfaceKt.Surface-T9BRK9s: mangled for its Color and Dp
// parameters, so Java can't call it), under the name the recovered sources gave it,
// material.Surfaces.surface(modifier, color, contentColor, tonalElevation, border, content, composer,
// changed): the shape and shadow elevation are not passed (their defaults apply), a contentColor of
// 0L is the default (contentColorFor(color)). The body is in Surfaces_k.kt.
package material;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

public final class Surfaces {
    private Surfaces() {
    }

    public static void surface(Modifier modifier, long color, long contentColor, float tonalElevation,
            BorderStroke border, Function2 content, Composer composer, int changed) {
        Surfaces_k.surface(modifier, color, contentColor, tonalElevation, border, content, composer, changed);
    }
}
