package app.voice;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

/**
 * Returns the negation of the boolean it was given. Each invoke goes through create, so the value
 * sits in a fresh instance and this one is left as is.
 */
public final class FlagNotLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean value;

    public FlagNotLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FlagNotLambda flagNotLambda = new FlagNotLambda(2, continuation);
        flagNotLambda.value = ((Boolean) obj).booleanValue();
        return flagNotLambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        Boolean bool = (Boolean) obj;
        bool.booleanValue();
        return ((FlagNotLambda) create(bool, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(!this.value);
    }
}
