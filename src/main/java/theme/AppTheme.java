package theme;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The theme as MainActivityContent calls it, handing its Composer over: render(content, composer, changed) draws
 * content inside AppThemeContent.
 */
public final class AppTheme {
    private AppTheme() {
    }

    public static void render(Function2<? super Composer, ? super Integer, ?> content, Composer composer, int changed) {
        AppThemeContentKt.AppThemeContent((Function2<Composer, Integer, Unit>) (Function2) content, composer, changed & 14);
    }
}
