package app.cluster;

import java.util.Set;

public abstract class ConsumedKeyCodes {
    /**
     * Ten distinct values, built once at class load; elements are Integer.
     */
    public static final Set keyCodes = j3.A_2.f0(new Integer[] { 24, 25, 26, 4, 3, 82, 5, 6, 310, 309 });
}
