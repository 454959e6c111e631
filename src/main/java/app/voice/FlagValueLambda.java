package app.voice;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

/**
 * Returns the boolean it was given, unchanged. Each invoke goes through create, so the value sits
 * in a fresh instance and this one is not altered.
 */
public final class FlagValueLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean value;

    public FlagValueLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FlagValueLambda flagValueLambda = new FlagValueLambda(2, continuation);
        flagValueLambda.value = ((Boolean) obj).booleanValue();
        return flagValueLambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        Boolean bool = (Boolean) obj;
        bool.booleanValue();
        return ((FlagValueLambda) create(bool, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(this.value);
    }
}
