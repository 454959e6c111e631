package app.health;

import app.ui.summary.ChargeScreenKt;

/**
 * Calls FormattedValue again with the captured label and millis.
 */
public final class StringLongComposable implements w3.d_2 {
    public final String label;
    public final long millis;
    public final int changed;

    /**
     * changed comes first here, unlike the field order.
     */
    public StringLongComposable(int changed, String label, long millis) {
        this.label = label;
        this.millis = millis;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        S.p_2 composer = (S.p_2) obj;
        ((Integer) obj2).intValue();
        int composerChanged = S.d_2.a0(changed | 1);
        ChargeScreenKt.FormattedValue(label, millis, composer, composerChanged);
        return i3.o_2.a;
    }
}
