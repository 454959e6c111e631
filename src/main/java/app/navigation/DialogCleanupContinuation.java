package app.navigation;

import I3.Y_2;

import K1.G_2;

import S.Z_2;

import java.util.List;
import java.util.Set;

/**
 * Releases each entry in backStackFlow's set that is in neither the navigator's current list nor
 * keepKeys.
 */
public final class DialogCleanupContinuation extends p3.i_2 implements w3.d_2 {

    public final Z_2 backStackFlow;
    public final DialogNavigator navigator;
    public final c0.p_2 keepKeys;

    public DialogCleanupContinuation(Z_2 backStackFlow, DialogNavigator navigator, c0.p_2 keepKeys, n3.c_2 continuation) {
        super(2, continuation);
        this.backStackFlow = backStackFlow;
        this.navigator = navigator;
        this.keepKeys = keepKeys;
    }

    @Override
    public final n3.c_2 h(Object value, n3.c_2 continuation) {
        DialogNavigator navigator = this.navigator;
        return new DialogCleanupContinuation(this.backStackFlow, navigator, this.keepKeys, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invocation runs a new copy, starting with the unit value as its result.
        return ((DialogCleanupContinuation) h((F3.z_2) scope, (n3.c_2) continuation)).k(i3.o_2.a);
    }

    @Override
    public final Object k(Object result) {
        W0.r_2.V(result);
        for (K1.h_2 entry : (Set<K1.h_2>) this.backStackFlow.getValue()) {
            G_2 navigator = this.navigator;
            // Drop entries that are neither on the back stack nor still kept
            if (!((List) ((Y_2) navigator.b().e.f).getValue()).contains(entry) && !this.keepKeys.contains(entry)) {
                navigator.b().b(entry);
            }
        }
        return i3.o_2.a;
    }
}
