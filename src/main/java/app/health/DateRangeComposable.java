/*
 * Captures the arguments of ChargeRows.detailRow so that Compose can rerun that row when its scope
 * is invalidated. These are two strings, start and end times in milliseconds, two flags, and the
 * changed and mask values.
 */
package app.health;

import app.ui.actions.ChargeRows;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class DateRangeComposable implements Function2 {
    public final String title;
    public final String subtitle;
    public final long startMillis;
    public final long endMillis;
    public final boolean flagA;
    public final boolean flagB;
    public final int changed;
    public final int mask;

    public DateRangeComposable(String title, String subtitle, long startMillis, long endMillis, boolean flagA, boolean flagB, int changed, int mask) {
        this.title = title;
        this.subtitle = subtitle;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.flagA = flagA;
        this.flagB = flagB;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only changed gets the low bit set, which Compose reads as a forced call, and goes
        // through updateChangedFlags. mask is passed to detailRow untouched, after the composer
        // argument.
        int composerChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ChargeRows.detailRow(title, subtitle, startMillis, endMillis, flagA, flagB, composer, composerChanged, mask);
        return Unit.INSTANCE;
    }
}
