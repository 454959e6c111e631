package app.ui.actions;

import kotlin.jvm.functions.Function1;

/**
 * Index 0 draws OptionRow and any other index draws MenuOptionRow. Both receive the same text,
 * action and onSelect, so index only changes the row layout. Flags get bit 1 set before S.d_2.a0.
 */
public final class OptionComposable implements w3.d_2 {
    public OptionComposable(String text, w3.a_2 action, Function1 onSelect, int flags, int index) {
        this.index = index;
        this.text = text;
        this.action = action;
        this.onSelect = onSelect;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        S.p_2 composer = (S.p_2) composerArg;
        ((Integer) changedArg).intValue();
        int updatedFlags;
        switch (this.index) {
            case 0:
                updatedFlags = S.d_2.a0(this.flags | 1);
                N2.ActionItems.OptionRow(this.text, this.action, this.onSelect, composer, updatedFlags);
                return i3.o_2.a;
            default:
                updatedFlags = S.d_2.a0(this.flags | 1);
                N2.ActionItems.MenuOptionRow(this.text, this.action, this.onSelect, composer, updatedFlags);
                return i3.o_2.a;
        }
    }

    public final w3.a_2 action;
    public final int index;
    public final Function1 onSelect;
    public final String text;
    public final int flags;

}
