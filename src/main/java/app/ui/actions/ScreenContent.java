/*
 * Keeps a RuleTrigger and an onAction callback and, when invoked with a Composer, calls one of six
 * ActionItems editors with them, chosen by index. The changed argument is only unboxed and then
 * dropped. The flags stored at construction are passed on with the lowest bit set. All six editors
 * receive the same state and onAction, so index changes which editor appears, not what data it
 * edits.
 */
package app.ui.actions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ScreenContent implements Function2 {
    public ScreenContent(app.rules.RuleTrigger state, Function1 onAction, int flags, int index) {
        this.index = index;
        this.state = state;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updatedFlags;
        // Re-invokes the selected composable with the forced-recompose bit set.
        switch (this.index) {
            case 0:
                // Every branch sets bit 1 in the stored flags before updateChangedFlags, so flags 4
                // becomes 5 and flags 5 stays 5.
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionItems.ActionParamsEditor(state, onAction, composer, updatedFlags);
                return Unit.INSTANCE;
            case 1:
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionItems.ActionOptionsEditor(state, onAction, composer, updatedFlags);
                return Unit.INSTANCE;
            case 2:
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionItems.ActionValueEditor(state, onAction, composer, updatedFlags);
                return Unit.INSTANCE;
            case 3:
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionItems.ActionTargetEditor(state, onAction, composer, updatedFlags);
                return Unit.INSTANCE;
            case 4:
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionItems.ActionSettingsEditor(state, onAction, composer, updatedFlags);
                return Unit.INSTANCE;
            // Any index above 4 or below 0 draws ActionDetailsEditor, so 5, 9 and -1 all end up
            // here.
            default:
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionItems.ActionDetailsEditor(state, onAction, composer, updatedFlags);
                return Unit.INSTANCE;
        }
    }

    public final int index;
    public final Function1 onAction;
    public final app.rules.RuleTrigger state;
    public final int flags;

}
