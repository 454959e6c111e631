/*
 * Keeps the state of ActionDispatcher.checkIme between suspension and resumption.
 */
package app.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Suspension state of {@link ActionDispatcher#checkIme}.
 */
public final class ImeCheckContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ActionDispatcher this$0;

   public ImeCheckContinuation(ActionDispatcher dispatcher, Continuation completion) {
      super(completion);
      this.this$0 = dispatcher;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Stores the resumed value in result and marks label with its top bit. It then re-enters
      // checkIme, passing null first and this continuation second.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.checkIme(null, this);
   }
}
