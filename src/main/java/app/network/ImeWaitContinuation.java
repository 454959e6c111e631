/*
 * Keeps the state of ActionDispatcher.waitIme while it is suspended.
 */
package app.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Suspension state of {@link ActionDispatcher#waitIme}.
 */
public final class ImeWaitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ActionDispatcher this$0;

   public ImeWaitContinuation(ActionDispatcher dispatcher, Continuation completion) {
      super(completion);
      this.this$0 = dispatcher;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Stores the result and sets label's sign bit, then re-enters waitIme with two null
      // arguments followed by this continuation.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.waitIme(null, null, this);
   }
}
