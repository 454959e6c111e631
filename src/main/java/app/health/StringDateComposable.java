/*
 * Captures three strings, a long amount and a Modifier so that Compose can rerun
 * ChargeScreenKt.InfoCard when its scope is invalidated.
 */
package app.health;

import app.ui.summary.ChargeScreenKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class StringDateComposable implements Function2 {
    public final Modifier filter;
    public final long amount;
    public final String first;
    public final int changed;
    public final String second;
    public final String third;

    /**
     * The constructor lists changed last. InfoCard receives first, second, third, amount and
     * filter in this same order.
     */
    public StringDateComposable(String first, String second, String third, long amount, Modifier filter, int changed) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.amount = amount;
        this.filter = filter;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // ORing 1 into the saved changed value sets the low bit that Compose treats as a forced
        // call, so InfoCard executes again rather than being skipped. The Integer argument is only
        // cast.
        int composerChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ChargeScreenKt.InfoCard(first, second, third, amount, filter, composer, composerChanged);
        return Unit.INSTANCE;
    }
}
