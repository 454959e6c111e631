package app.ui.actions;

import P.W3_2;

/**
 * Draws label as plain text through W3_2.b. String.valueOf turns the int into its decimal form, so
 * 42 shows as "42".
 */
public final class TextLabel implements w3.d_2 {
    public TextLabel(int label) {
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        S.p_2 composer = (S.p_2) composerArg;
        // Nothing changed and the composer may skip: keep the previous output.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.D()) {
            composer.R();
        } else {
            W3_2.b(String.valueOf(this.label), null, 0L, 0L, null, Q0.k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
        }
        return i3.o_2.a;
    }

    public final int label;

}
