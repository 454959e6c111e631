/*
 * Replays CommonUtils.SlidingButtonRow with the enabled flag, zoom level and change callback
 * captured at construction, for Compose to call when that call restarts.
 */
package app.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.util.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FlagInvoker implements Function2 {
    public final int changedFlags;
    public final boolean enabled;
    public final Function1 onChange;
    public final float zoomLevel;

    public FlagInvoker(boolean enabled, float zoomLevel, Function1 onChange, int changedFlags) {
        this.enabled = enabled;
        this.zoomLevel = zoomLevel;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // Only the stored flags feed the call: their lowest bit is set and the result goes through
        // updateChangedFlags, while the changed argument is not used.
        int base = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        CommonUtils.SlidingButtonRow(this.enabled, this.zoomLevel, this.onChange, composer2, base);
        return Unit.INSTANCE;
    }
}
