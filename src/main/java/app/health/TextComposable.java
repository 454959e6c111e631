/*
 * Captures an ImageVector, a text, an enabled flag and two masks so that Compose can rerun
 * ChargeScreenKt.showIconLabel when its scope is invalidated.
 */
package app.health;

import app.ui.summary.ChargeScreenKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class TextComposable implements Function2 {
    public final ImageVector style;
    public final String text;
    public final boolean enabled;
    public final int changed;
    public final int mask;

    public TextComposable(ImageVector style, String text, boolean enabled, int changed, int mask) {
        this.style = style;
        this.text = text;
        this.enabled = enabled;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only changed gets the low bit, the forced-call marker, and passes through
        // updateChangedFlags. mask reaches showIconLabel as given, after the composer.
        int composerChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ChargeScreenKt.showIconLabel(style, text, enabled, composer, composerChanged, mask);
        return Unit.INSTANCE;
    }
}
