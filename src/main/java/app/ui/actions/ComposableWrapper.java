/*
 * Holds the arguments of one of four composable rows and, when called with a Composer and a
 * changed-flags Integer, calls that row again with them. The constructor sets index, and index
 * then decides how the untyped first, second and onChange fields are cast in invoke. A field set
 * by one constructor must therefore only be read by the branch that constructor feeds. Every
 * branch touches the changed argument only to unbox it or call getClass on it, and passes the
 * stored flags instead.
 */
package app.ui.actions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.Function;
import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * One wrapper for four rows. The ListeningEvent constructor fixes index 3 and the List
 * constructor fixes index 2. The remaining constructor takes index from the caller, and its field
 * types only fit the casts in branches 0 and 1.
 */
public final class ComposableWrapper implements Function2 {
    /**
     * Event-selector form: first and second hold ListeningEvent values and onChange holds a
     * Function1, which matches the casts in the default branch.
     */
    public ComposableWrapper(String text, Y2.ListeningEvent first, Y2.ListeningEvent second, boolean enabled, Function1 onChange, int flags) {
        this.index = 3;
        this.text = text;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.onChange = onChange;
        this.flags = flags;
    }

    /**
     * For index 1, the objects passed as second and onChange must at runtime also be a Function1
     * and a ComposableLambda, or the casts in invoke throw ClassCastException.
     */
    public ComposableWrapper(String text, String first, boolean enabled, Function second, Function3 onChange, int flags, int index) {
        this.index = index;
        this.text = text;
        this.first = first;
        this.enabled = enabled;
        this.second = second;
        this.onChange = onChange;
        this.flags = flags;
    }

    /**
     * Dropdown form: the List of options goes into second and the current selection String goes
     * into first, which the index-2 branch unpacks for DropdownSetting.
     */
    public ComposableWrapper(String text, List second, String first, boolean enabled, Function1 onChange, int flags) {
        this.index = 2;
        this.text = text;
        this.second = second;
        this.first = first;
        this.enabled = enabled;
        this.onChange = onChange;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 1 is set in flags before updateChangedFlags, as in the other branches. Flags
                // 2 become 3.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                N2.ActionItems.ValueSelectorRow(this.text, (String) this.first, this.enabled, (Function0) this.second, (Function3) this.onChange, composer, updatedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // In this branch second is cast to Function1 and onChange to ComposableLambda, the reverse
                // of the roles they play in case 0.
                W2.ContextMediator.TextInputRow(this.text, (String) this.first, this.enabled, (Function1) this.second, (ComposableLambda) this.onChange, composer2, updatedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The argument order differs from the constructor's: the List stored in second
                // comes before the String stored in first.
                W2.SettingsScreens.DropdownSetting(this.text, (List) this.second, (String) this.first, this.enabled, (Function1) this.onChange, composer3, updatedFlags3);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                W2.ContextUtils.EventSelectorRow(this.text, (Y2.ListeningEvent) this.first, (Y2.ListeningEvent) this.second, this.enabled, (Function1) this.onChange, composer4, updatedFlags4);
                return Unit.INSTANCE;
        }
    }

    public final boolean enabled;
    public final Object second;
    public final Object first;
    public final Function onChange;
    public final String text;
    public final int index;
    public final int flags;

}
