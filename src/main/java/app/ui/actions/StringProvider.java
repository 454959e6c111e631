package app.ui.actions;

import com.solmeto.app.helper.HelperDaemon;

/**
 * Indexes 0 to 5 all return the same S.d_2.N result for key. Index 6 queries HelperDaemon, and any
 * other value executes key through HelperDaemon.
 */
public final class StringProvider implements w3.a_2 {
    public StringProvider(String key, int index) {
        this.index = index;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return S.d_2.N(key, S.T_2.k);
            case 1:
                return S.d_2.N(key, S.T_2.k);
            case 2:
                return S.d_2.N(key, S.T_2.k);
            case 3:
                return S.d_2.N(key, S.T_2.k);
            case 4:
                return S.d_2.N(key, S.T_2.k);
            case 5:
                return S.d_2.N(key, S.T_2.k);
            case 6:
                return HelperDaemon.query(key);
            default:
                return HelperDaemon.execute(key);
        }
    }

    public final String key;
    public final int index;

}
