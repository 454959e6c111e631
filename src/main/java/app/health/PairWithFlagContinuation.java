package app.health;

import app.llm.DrivingState;
import kotlin.jvm.functions.Function3;

/**
 * Builds an i3.g_2 from the driving state and the flag. Arity 3 counts the two values plus the
 * continuation.
 */
public final class PairWithFlagContinuation extends p3.i_2 implements Function3 {
    public DrivingState item;
    public boolean enabled;

    public PairWithFlagContinuation(int arity, n3.c_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object k(Object obj) {
        W0.r_2.V(obj);
        DrivingState item = this.item;
        // Item goes first and the boxed flag second, which is the order CombineStateContinuation
        // reads from stateA.
        Boolean bool = this.enabled;
        i3.g_2 pair = new i3.g_2(item, bool);
        return pair;
    }

    @Override
    public final Object b(Object obj, Object obj2, Object obj3) {
        DrivingState item = (DrivingState) obj;
        boolean booleanValue = (Boolean) obj2;
        n3.c_2 continuation = (n3.c_2) obj3;
        // A new instance per call keeps each pair's fields separate.
        PairWithFlagContinuation paired = new PairWithFlagContinuation(3, continuation);
        paired.item = item;
        paired.enabled = booleanValue;
        return paired.k(i3.o_2.a);
    }
}
