package app.health;

import app.ui.summary.ChargeScreenKt;

/**
 * Calls StatusBanner again with the captured flags.
 */
public final class BooleanComposable implements w3.d_2 {
    public final boolean flagA;
    public final boolean flagB;
    /**
     * Unlike the other two flags, this one is boxed and may be null.
     */
    public final Boolean flagC;
    public final int changed;

    public BooleanComposable(boolean flagA, boolean flagB, Boolean flagC, int changed) {
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        S.p_2 composer = (S.p_2) obj;
        ((Integer) obj2).getClass();
        // Only changed has its lowest bit set.
        int composerChanged = S.d_2.a0(changed | 1);
        ChargeScreenKt.StatusBanner(flagA, flagB, flagC, composer, composerChanged);
        return i3.o_2.a;
    }
}
