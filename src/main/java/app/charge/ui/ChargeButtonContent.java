package app.charge.ui;

/**
 * Kind 0 wires its button to ChargeViewModelAction kind 14, and any other kind wires it to kind
 * 15.
 */
public final class ChargeButtonContent implements w3.d_2 {
    public final int kind;
    public final ChargeViewModel viewModel;

    public ChargeButtonContent(ChargeViewModel vm, int i) {
        this.kind = i;
        this.viewModel = vm;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        switch (this.kind) {
            case 0: {
                S.p_2 composer = (S.p_2) a1;
                if ((((Number) a2).intValue() & 3) == 2 && composer.D()) {
                    composer.R();
                } else {
                    composer.X(1060354516);
                    ChargeViewModel vm = this.viewModel;
                    // A new action is built only when composer.i(vm) is true or the stored slot
                    // equals S.l_2.a. Otherwise the stored action is reused.
                    boolean changed = composer.i(vm);
                    Object slot = composer.M();
                    if (changed || slot == S.l_2.a) {
                        slot = new ChargeViewModelAction(vm, 14);
                        composer.h0(slot);
                    }
                    w3.a_2 function0 = (w3.a_2) slot;
                    composer.q(false);
                    P.I1_2.h(function0, null, false, null, null, null, null, null, null, ChargeFilterLambdas.filterChipLambda, composer, 805306368, 510);
                }
                return i3.o_2.a;
            }
            default: {
                S.p_2 composer = (S.p_2) a1;
                if ((((Number) a2).intValue() & 3) == 2 && composer.D()) {
                    composer.R();
                } else {
                    composer.X(1060362331);
                    ChargeViewModel vm = this.viewModel;
                    boolean changed = composer.i(vm);
                    Object slot = composer.M();
                    if (changed || slot == S.l_2.a) {
                        // Kind 15 has no case in ChargeViewModelAction, so this button reaches the
                        // default branch and clears the selection.
                        slot = new ChargeViewModelAction(vm, 15);
                        composer.h0(slot);
                    }
                    w3.a_2 function0 = (w3.a_2) slot;
                    composer.q(false);
                    P.I1_2.h(function0, null, false, null, null, null, null, null, null, ChargeFilterLambdas.tripFilterLambda, composer, 805306368, 510);
                }
                return i3.o_2.a;
            }
        }
    }
}
