/*
 * Stores the arguments of a row composable so that the row can be called again later with a
 * Composer and a changed-flags Integer.
 */
package app.ui.actions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Index 0 draws OptionRow and any other index draws MenuOptionRow. Both receive the same text,
 * action and onSelect, so index only changes the row layout. Flags get bit 1 set before
 * updateChangedFlags.
 */
public final class OptionComposable implements Function2 {
    /**
     * flags is the changed mask supplied by the caller at construction. index never changes for
     * the instance's life, so one instance always draws the same kind of row.
     */
    public OptionComposable(String text, Function0 action, Function1 onSelect, int flags, int index) {
        this.index = index;
        this.text = text;
        this.action = action;
        this.onSelect = onSelect;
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
                N2.ActionItems.OptionRow(this.text, this.action, this.onSelect, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                N2.ActionItems.MenuOptionRow(this.text, this.action, this.onSelect, composer, updatedFlags);
                return Unit.INSTANCE;
        }
    }

    public final Function0 action;
    public final int index;
    public final Function1 onSelect;
    public final String text;
    public final int flags;

}
