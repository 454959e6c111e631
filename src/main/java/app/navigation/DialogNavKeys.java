package app.navigation;

public abstract class DialogNavKeys {
    /**
     * Single instance built at class load; every DialogDestination uses it as its key.
     */
    public static final a0.b_2 dialogKey;

    static {
        L1.d_2 dialogContent = L1.d_2.f;
        dialogKey = new a0.b_2(-1092249270, dialogContent, false);
    }
}
