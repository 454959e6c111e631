/*
 * invoke unboxes the flag, copies the DrivingState and the flag onto a new instance, and runs
 * invokeSuspend straight away. invokeSuspend boxes the flag back and returns the Pair without
 * suspending.
 */
package app.health;

import app.llm.DrivingState;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

/**
 * Builds a Pair from the driving state and the flag. Arity 3 counts the two values plus the
 * continuation.
 */
public final class PairWithFlagContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public DrivingState item;
    public boolean enabled;

    public PairWithFlagContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        DrivingState item = this.item;
        // The flag is boxed again because Pair holds objects, so the Pair's second element is a
        // Boolean.
        Boolean bool = this.enabled;
        Pair pair = new Pair(item, bool);
        return pair;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        DrivingState item = (DrivingState) obj;
        // Unboxing throws NullPointerException if the second argument is null, so the flag input
        // must be non-null.
        boolean booleanValue = (Boolean) obj2;
        Continuation continuation = (Continuation) obj3;
        // A new instance per call keeps one call's values from leaking into another.
        PairWithFlagContinuation paired = new PairWithFlagContinuation(3, continuation);
        paired.item = item;
        paired.enabled = booleanValue;
        return paired.invokeSuspend(Unit.INSTANCE);
    }
}
