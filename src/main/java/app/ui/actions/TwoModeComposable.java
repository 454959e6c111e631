package app.ui.actions;

/**
 * Index 0 renders a ClickableRow. Any other index shows the update notification with the same text
 * and action. Both pass flags with bit 1 set through S.d_2.a0.
 */
public final class TwoModeComposable implements w3.d_2 {
    public TwoModeComposable(String text, w3.a_2 action, int flags, int index) {
        this.index = index;
        this.text = text;
        this.action = action;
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
                N2.ActionItems.ClickableRow(this.text, this.action, composer, updatedFlags);
                return i3.o_2.a;
            default:
                updatedFlags = S.d_2.a0(this.flags | 1);
                M2.DashboardUiKt.showUpdateNotification(this.text, this.action, composer, updatedFlags);
                return i3.o_2.a;
        }
    }

    public final w3.a_2 action;
    public final String text;
    public final int flags;
    public final int index;

}
