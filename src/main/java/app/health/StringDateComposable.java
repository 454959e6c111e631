package app.health;

import app.ui.summary.ChargeScreenKt;

/**
 * Calls InfoCard again with the captured arguments.
 */
public final class StringDateComposable implements w3.d_2 {
    public final e0.q_2 filter;
    public final long amount;
    public final String first;
    public final int changed;
    public final String second;
    public final String third;

    public StringDateComposable(String first, String second, String third, long amount, e0.q_2 filter, int changed) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.amount = amount;
        this.filter = filter;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        S.p_2 composer = (S.p_2) obj;
        ((Integer) obj2).getClass();
        // Sets the lowest bit of changed before handing the flags on.
        int composerChanged = S.d_2.a0(changed | 1);
        ChargeScreenKt.InfoCard(first, second, third, amount, filter, composer, composerChanged);
        return i3.o_2.a;
    }
}
