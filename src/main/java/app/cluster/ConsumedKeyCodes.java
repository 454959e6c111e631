package app.cluster;

import java.util.Set;
import kotlin.collections.SetsKt;

public abstract class ConsumedKeyCodes {
    /**
     * Ten distinct values, built once at class load; elements are Integer.
     */
    public static final Set keyCodes = SetsKt.setOf(new Integer[] { 24, 25, 26, 4, 3, 82, 5, 6, 310, 309 });
}
