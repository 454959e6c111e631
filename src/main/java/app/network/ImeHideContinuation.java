/*
 * Suspension state for ActionDispatcher.hideIme, keeping one ActionItem in L$0 across the
 * suspension.
 */
package app.network;

import app.actions.ActionItem;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Suspension state of {@link ActionDispatcher#hideIme}.
 */
public final class ImeHideContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public ActionItem L$0;
   public final ActionDispatcher this$0;

   public ImeHideContinuation(ActionDispatcher dispatcher, Continuation completion) {
      super(completion);
      this.this$0 = dispatcher;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // After recording the result and setting label's top bit, hideIme is re-entered with both
      // leading arguments null and this object as the continuation.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.hideIme(null, null, this);
   }
}
