package app.split;

import app.trip.DeferredValue;
import kotlin.jvm.functions.Function0;

/**
 * Holds a running flag, a start time and the current rule, together with a DeferredValue lock and
 * a fixed 4000 ms timeout.
 */
public final class SplitTimer {
    public boolean running;
    public long startTime;
    public ContextProvider currentRule;
    public final Function0 lock;
    public final long timeoutMillis;

    public SplitTimer() {
        this.lock = new DeferredValue(6);
        this.timeoutMillis = 4_000L;
    }
}
