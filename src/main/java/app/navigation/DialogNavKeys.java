package app.navigation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class DialogNavKeys {
    /**
     * Single instance built at class load; every DialogDestination uses it as its key.
     */
    public static final ComposableLambda dialogKey;

    static {
        L1.d_2 dialogContent = L1.d_2.f;
        dialogKey = new ComposableLambdaImpl(-1092249270, false, dialogContent);
    }
}
