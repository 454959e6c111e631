package app.health;

import com.solmeto.app.filter.HealthFilter;
import app.llm.DrivingState;

/**
 * Merges five upstream values into one Width. Arity 6 counts those five values plus the
 * continuation.
 */
public final class CombineStateContinuation extends p3.i_2 implements w3.g_2 {
    public i3.g_2 stateA;
    public boolean flag;
    public Double ratio;
    public i3.g_2 stateB;
    public HealthFilter filter;

    public CombineStateContinuation(n3.c_2 continuation) {
        super(6, continuation);
    }

    @Override
    public final Object k(Object obj) {
        W0.r_2.V(obj);
        i3.g_2 stateA = this.stateA;
        boolean flag = this.flag;
        Double ratio = this.ratio;
        i3.g_2 stateB = this.stateB;
        HealthFilter filter = this.filter;
        // stateA must hold a DrivingState first and a Boolean second. stateB must hold a Long and
        // a Double. Any other layout throws ClassCastException.
        DrivingState drivingState = (DrivingState) stateA.f;
        boolean booleanValue = ((Boolean) stateA.g).booleanValue();
        // The argument order has to match the Width constructor.
        Width width = new Width(drivingState, flag, booleanValue, ratio, (Long) stateB.f, (Double) stateB.g, filter);
        return width;
    }

    @Override
    public final Object a(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        i3.g_2 stateA = (i3.g_2) obj;
        boolean flag = ((Boolean) obj2).booleanValue();
        Double ratio = (Double) obj3;
        i3.g_2 stateB = (i3.g_2) obj4;
        HealthFilter filter = (HealthFilter) obj5;
        n3.c_2 continuation = (n3.c_2) obj6;
        // Each emission gets a new instance, so captured fields are never shared between calls.
        CombineStateContinuation combined = new CombineStateContinuation(continuation);
        combined.stateA = stateA;
        combined.flag = flag;
        combined.ratio = ratio;
        combined.stateB = stateB;
        combined.filter = filter;
        return combined.k(i3.o_2.a);
    }
}
