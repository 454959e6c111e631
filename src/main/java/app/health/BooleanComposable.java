/*
 * Captures three flags and a change mask so that Compose can rerun ChargeScreenKt.StatusBanner
 * when its recompose scope is invalidated.
 */
package app.health;

import app.ui.summary.ChargeScreenKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class BooleanComposable implements Function2 {
    public final boolean flagA;
    public final boolean flagB;
    public final Boolean flagC;
    public final int changed;

    public BooleanComposable(boolean flagA, boolean flagB, Boolean flagC, int changed) {
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer second argument is only cast and is otherwise unused. ORing 1 into the saved
        // changed value sets the low bit that Compose reads as a forced call, so StatusBanner runs
        // again instead of being skipped.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int composerChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ChargeScreenKt.StatusBanner(flagA, flagB, flagC, composer, composerChanged);
        return Unit.INSTANCE;
    }
}
