/*
 * Suspendable two-argument function that hands back its Boolean argument unchanged. Each invoke
 * unboxes the argument, copies it into a new instance made by create, and runs that instance's
 * body without suspending.
 */
package app.voice;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

public final class BoolValueFunction extends SuspendLambda implements Function2<Object, Object, Object> {

  public boolean value;

  public BoolValueFunction(int arity, Continuation completion) {
    super(arity, completion);
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    BoolValueFunction lambda = new BoolValueFunction(2, completion);
    lambda.value = ((Boolean) value).booleanValue();
    return lambda;
  }

  @Override
  public final Object invoke(Object arg, Object completion) {
    boolean flag = ((Boolean) arg).booleanValue();
    return ((BoolValueFunction) this.create(flag, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failed result is thrown here before the stored flag is returned, boxed as a Boolean.
    ResultKt.throwOnFailure(result);
    return value;
  }
}
