/*
 * Replays CommonUtils.SlidingButton with the width, minus flag, extra flag word and change
 * callback captured at construction, for Compose to call on restart.
 */
package app.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.util.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SizeInvoker implements Function2 {
    public final int changedFlags;
    public final int extraFlags;
    public final Function1 onChange;
    public final int widthDp;
    public final boolean showMinus;

    public SizeInvoker(int widthDp, boolean showMinus, int extraFlags, Function1 onChange, int changedFlags) {
        this.widthDp = widthDp;
        this.showMinus = showMinus;
        this.extraFlags = extraFlags;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // Only changedFlags is rewritten: its lowest bit is set and it goes through
        // updateChangedFlags. extraFlags is passed as stored, and the changed argument is not
        // used.
        int base = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updated = this.extraFlags;
        Function1 handler = this.onChange;
        CommonUtils.SlidingButton(this.widthDp, this.showMinus, updated, handler, composer2, base);
        return Unit.INSTANCE;
    }
}
