/*
 * Suspension state for ActionDispatcher.restoreIme. It saves an ActionDispatcher in L$0 alongside
 * the enclosing dispatcher held in this$0.
 */
package app.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Suspension state of {@link ActionDispatcher#restoreIme}.
 */
public final class ImeRestoreContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public ActionDispatcher L$0;
   public final ActionDispatcher this$0;

   public ImeRestoreContinuation(ActionDispatcher dispatcher, Continuation completion) {
      super(completion);
      this.this$0 = dispatcher;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks label's top bit, keeping its lower bits, before handing this continuation back to
      // restoreIme with a null first argument.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.restoreIme(null, this);
   }
}
