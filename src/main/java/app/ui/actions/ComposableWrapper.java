package app.ui.actions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * One wrapper for four rows. The ListeningEvent constructor fixes index 3 and the k3.b_2
 * constructor fixes index 2. The remaining constructor takes index from the caller, and its field
 * types only fit the casts in branches 0 and 1.
 */
public final class ComposableWrapper implements w3.d_2 {
    public ComposableWrapper(String text, Y2.ListeningEvent first, Y2.ListeningEvent second, boolean enabled, Function1 onChange, int flags) {
        this.index = 3;
        this.text = text;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.onChange = onChange;
        this.flags = flags;
    }

    public ComposableWrapper(String text, String first, boolean enabled, i3.c_2 second, Function3 onChange, int flags, int index) {
        this.index = index;
        this.text = text;
        this.first = first;
        this.enabled = enabled;
        this.second = second;
        this.onChange = onChange;
        this.flags = flags;
    }

    public ComposableWrapper(String text, k3.b_2 second, String first, boolean enabled, Function1 onChange, int flags) {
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
                S.p_2 composer = (S.p_2) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 1 is set in flags before S.d_2.a0, as in the other branches. Flags 2 become
                // 3.
                int updatedFlags = S.d_2.a0(this.flags | 1);
                // first and second are stored as Object and cast back here. A constructor and
                // index that do not match throw ClassCastException at this point.
                N2.ActionItems.ValueSelectorRow(this.text, (String) this.first, this.enabled, (w3.a_2) this.second, (Function3) this.onChange, composer, updatedFlags);
                return i3.o_2.a;
            case 1:
                S.p_2 composer2 = (S.p_2) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags2 = S.d_2.a0(this.flags | 1);
                // In this branch second is cast to Function1 and onChange to a0.b_2, the reverse
                // of the roles they play in case 0.
                W2.ContextMediator.TextInputRow(this.text, (String) this.first, this.enabled, (Function1) this.second, (a0.b_2) this.onChange, composer2, updatedFlags2);
                return i3.o_2.a;
            case 2:
                S.p_2 composer3 = (S.p_2) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags3 = S.d_2.a0(this.flags | 1);
                W2.SettingsScreens.DropdownSetting(this.text, (k3.b_2) this.second, (String) this.first, this.enabled, (Function1) this.onChange, composer3, updatedFlags3);
                return i3.o_2.a;
            default:
                S.p_2 composer4 = (S.p_2) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags4 = S.d_2.a0(this.flags | 1);
                W2.ContextUtils.EventSelectorRow(this.text, (Y2.ListeningEvent) this.first, (Y2.ListeningEvent) this.second, this.enabled, (Function1) this.onChange, composer4, updatedFlags4);
                return i3.o_2.a;
        }
    }

    public final boolean enabled;
    public final Object second;
    public final Object first;
    public final i3.c_2 onChange;
    public final String text;
    public final int index;
    public final int flags;

}
