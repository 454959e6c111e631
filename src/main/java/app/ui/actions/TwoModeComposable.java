/*
 * Holds a text and an action so that one of two composables can be called again later with a
 * Composer and the stored changed flags.
 */
package app.ui.actions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Index 0 renders a ClickableRow. Any other index shows the update notification with the same text
 * and action. Both pass flags with bit 1 set through updateChangedFlags.
 */
public final class TwoModeComposable implements Function2 {
    public TwoModeComposable(String text, Function0 action, int flags, int index) {
        this.index = index;
        this.text = text;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updatedFlags;
        switch (this.index) {
            case 0:
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                N2.ActionItems.ClickableRow(this.text, this.action, composer, updatedFlags);
                return Unit.INSTANCE;
            // Every index other than 0 ends up here, so 1 and 5 both show the update notification.
            default:
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                M2.DashboardUiKt.showUpdateNotification(this.text, this.action, composer, updatedFlags);
                return Unit.INSTANCE;
        }
    }

    public final Function0 action;
    public final String text;
    public final int flags;
    public final int index;

}
