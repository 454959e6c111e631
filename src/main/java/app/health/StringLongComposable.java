/*
 * Captures a label, a millisecond value and a change mask so that Compose can rerun
 * ChargeScreenKt.FormattedValue when its scope is invalidated.
 */
package app.health;

import app.ui.summary.ChargeScreenKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class StringLongComposable implements Function2 {
    public final String label;
    public final long millis;
    public final int changed;

    /**
     * The changed mask comes first here, ahead of label and millis, unlike the call it feeds.
     */
    public StringLongComposable(int changed, String label, long millis) {
        this.label = label;
        this.millis = millis;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The low bit is forced on before updateChangedFlags so that FormattedValue is not
        // skipped.
        int composerChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ChargeScreenKt.FormattedValue(label, millis, composer, composerChanged);
        return Unit.INSTANCE;
    }
}
