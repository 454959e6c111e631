/*
 * Replays AppHelpers.HaloContent with the visibility captured at construction when Compose
 * restarts that call.
 */
package app.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.settings.AppHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VisibilityInvoker implements Function2 {
    public final int changedFlags;
    public final boolean visible;

    public VisibilityInvoker(int changedFlags, boolean visible) {
        this.visible = visible;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // The flag word comes first in HaloContent's argument list, ahead of the composer. It has
        // its lowest bit set and goes through updateChangedFlags.
        AppHelpers.HaloContent(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), composer2, this.visible);
        return Unit.INSTANCE;
    }
}
