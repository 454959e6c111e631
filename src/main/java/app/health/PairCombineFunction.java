/*
 * Builds a Pair from two inputs, with mode choosing the shape. Mode 0 yields Pair(TripInfo, Long)
 * and any other mode yields Pair(Long, Double). invoke casts its first two arguments to that
 * mode's types, copies them onto a new instance carrying the same mode, and runs invokeSuspend at
 * once. The Pair is returned without suspending.
 */
package app.health;

import com.solmeto.app.trip.TripInfo;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

public final class PairCombineFunction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Object other;
    /**
     * longValue is the Long in both modes; other holds the TripInfo in mode 0 and the Double
     * otherwise.
     */
    public Long longValue;
    public final int mode;

    public PairCombineFunction(int arity, int mode, Continuation continuation) {
        super(arity, continuation);
        this.mode = mode;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Pair pair;
        // This switch must follow the same mode as invoke, because other is cast to a different
        // type in each branch.
        switch (this.mode) {
            case 0:
                kotlin.ResultKt.throwOnFailure(obj);
                pair = new Pair((TripInfo) this.other, this.longValue);
                return pair;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                // For example, inputs 5L and 0.5 in mode 1 give Pair(5, 0.5), with the Long first.
                pair = new Pair(this.longValue, (Double) this.other);
                return pair;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0:
                TripInfo trip = (TripInfo) obj;
                Long longValue = (Long) obj2;
                Continuation continuation = (Continuation) obj3;
                // mode is passed on so that invokeSuspend takes the same branch. A mismatch would
                // throw ClassCastException on other.
                PairCombineFunction combined = new PairCombineFunction(3, 0, continuation);
                combined.other = trip;
                combined.longValue = longValue;
                return combined.invokeSuspend(Unit.INSTANCE);
            default:
                // Argument order flips from mode 0: here the Long arrives first and the Double
                // second.
                Long longValue2 = (Long) obj;
                Double other = (Double) obj2;
                Continuation continuation2 = (Continuation) obj3;
                PairCombineFunction combined2 = new PairCombineFunction(3, 1, continuation2);
                combined2.longValue = longValue2;
                combined2.other = other;
                return combined2.invokeSuspend(Unit.INSTANCE);
        }
    }
}
