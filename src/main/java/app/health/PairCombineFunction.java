package app.health;

import com.solmeto.app.trip.TripInfo;
import kotlin.jvm.functions.Function3;

/**
 * mode decides what other holds and the order of the pair.
 */
public final class PairCombineFunction extends p3.i_2 implements Function3 {
    public Object other;
    public Long longValue;
    public final int mode;

    public PairCombineFunction(int arity, int mode, n3.c_2 continuation) {
        super(arity, continuation);
        this.mode = mode;
    }

    @Override
    public final Object k(Object obj) {
        i3.g_2 pair;
        switch (this.mode) {
            // Mode 0 builds a pair of TripInfo then Long.
            case 0:
                W0.r_2.V(obj);
                pair = new i3.g_2((TripInfo) this.other, this.longValue);
                return pair;
            // Any other mode builds a pair of Long then Double, so other holds a Double here.
            default:
                W0.r_2.V(obj);
                pair = new i3.g_2(this.longValue, (Double) this.other);
                return pair;
        }
    }

    @Override
    public final Object b(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0:
                TripInfo trip = (TripInfo) obj;
                Long longValue = (Long) obj2;
                n3.c_2 continuation = (n3.c_2) obj3;
                // mode is passed on so that k takes the same branch. A mismatch would throw
                // ClassCastException on other.
                PairCombineFunction combined = new PairCombineFunction(3, 0, continuation);
                combined.other = trip;
                combined.longValue = longValue;
                return combined.k(i3.o_2.a);
            default:
                Long longValue2 = (Long) obj;
                Double other = (Double) obj2;
                n3.c_2 continuation2 = (n3.c_2) obj3;
                PairCombineFunction combined2 = new PairCombineFunction(3, 1, continuation2);
                combined2.longValue = longValue2;
                combined2.other = other;
                return combined2.k(i3.o_2.a);
        }
    }
}
