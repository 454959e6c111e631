package app.health;

import app.ui.summary.ChargeScreenKt;

/**
 * Calls showIconLabel again with the captured arguments.
 */
public final class TextComposable implements w3.d_2 {
    public final q0.f style;
    public final String text;
    public final boolean enabled;
    public final int changed;
    public final int mask;

    public TextComposable(q0.f style, String text, boolean enabled, int changed, int mask) {
        this.style = style;
        this.text = text;
        this.enabled = enabled;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        S.p_2 composer = (S.p_2) obj;
        ((Integer) obj2).getClass();
        // The lowest bit is set on changed only. mask is passed on unchanged as the last argument.
        int composerChanged = S.d_2.a0(changed | 1);
        ChargeScreenKt.showIconLabel(style, text, enabled, composer, composerChanged, mask);
        return i3.o_2.a;
    }
}
