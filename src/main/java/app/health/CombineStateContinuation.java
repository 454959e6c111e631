/*
 * Merges five upstream values into one Width snapshot inside a suspend lambda of arity six: five
 * inputs plus the continuation. invoke casts each argument, stores it on a fresh instance and
 * immediately runs invokeSuspend. invokeSuspend splits the first Pair into a DrivingState and a
 * Boolean, and the second into a Long and a Double, before building the Width without suspending.
 */
package app.health;

import com.solmeto.app.filter.HealthFilter;
import app.llm.DrivingState;
import kotlin.jvm.functions.Function6;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

public final class CombineStateContinuation extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    public Pair stateA;
    public boolean flag;
    public Double ratio;
    public Pair stateB;
    public HealthFilter filter;

    public CombineStateContinuation(Continuation continuation) {
        super(6, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Pair stateA = this.stateA;
        boolean flag = this.flag;
        Double ratio = this.ratio;
        Pair stateB = this.stateB;
        HealthFilter filter = this.filter;
        // stateA must hold a DrivingState first and a Boolean second; a null Boolean would throw
        // NullPointerException when unboxed.
        DrivingState drivingState = (DrivingState) stateA.getFirst();
        boolean booleanValue = ((Boolean) stateA.getSecond()).booleanValue();
        // Width's argument order is: driving state, flag, stateA's boolean, ratio, stateB's Long,
        // stateB's Double, then the filter.
        Width width = new Width(drivingState, flag, booleanValue, ratio, (Long) stateB.getFirst(), (Double) stateB.getSecond(), filter);
        return width;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        Pair stateA = (Pair) obj;
        boolean flag = ((Boolean) obj2).booleanValue();
        Double ratio = (Double) obj3;
        Pair stateB = (Pair) obj4;
        HealthFilter filter = (HealthFilter) obj5;
        Continuation continuation = (Continuation) obj6;
        // A fresh instance per call keeps one set of inputs from overwriting another's fields.
        CombineStateContinuation combined = new CombineStateContinuation(continuation);
        combined.stateA = stateA;
        combined.flag = flag;
        combined.ratio = ratio;
        combined.stateB = stateB;
        combined.filter = filter;
        return combined.invokeSuspend(Unit.INSTANCE);
    }
}
