package app.navigation;

import I3.Y_2;

import K1.F_2;
import K1.G_2;

import java.util.List;

@F_2("dialog")
public final class DialogNavigator extends G_2 {
    @Override
    public final K1.u_2 a() {
        a0.b_2 key = DialogNavKeys.dialogKey;
        return new DialogDestination(this);
    }

    /**
     * Adds the entries in list order; navOptions is not read.
     */
    @Override
    public final void d(List entries, K1.D_2 navOptions) {
        for (Object element : entries) {
            K1.h_2 backStackEntry = (K1.h_2) element;
            b().f(backStackEntry);
        }
    }

    /**
     * Pops first, then releases every entry placed after popUpTo in the list as it stands after
     * the pop.
     */
    @Override
    public final void e(K1.h_2 popUpTo, boolean savedState) {
        b().e(popUpTo, savedState);
        int index = j3.m_2.w0((Iterable) ((Y_2) b().f.f).getValue(), popUpTo);
        int i = 0;
        // Also release every entry above the popped one
        for (Object obj : (Iterable) ((Y_2) b().f.f).getValue()) {
            int i2 = i + 1;
            if (i >= 0) {
                K1.h_2 entry = (K1.h_2) obj;
                if (i > index) {
                    b().b(entry);
                }
                i = i2;
            } else {
                j3.n_2.f0();
                throw null;
            }
        }
    }
}
