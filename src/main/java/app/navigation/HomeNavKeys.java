package app.navigation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class HomeNavKeys {
    /**
     * Created once when the class loads and shared by all readers.
     */
    public static final ComposableLambda homeKey;

    static {
        L1.b_2 navKey = L1.b_2.f;
        homeKey = new ComposableLambdaImpl(127448943, false, navKey);
    }
}
