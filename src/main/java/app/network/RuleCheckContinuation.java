/*
 * Suspension state for AutomationEngine.checkRule. Its fields keep the locals that must survive a
 * suspension: an object, a rule, a string, a DrivingState, an ExecutionGuard, an iterator with its
 * current ActionItem, and one int.
 */
package app.network;

import com.solmeto.app.data.local.entity.RuleEntity;

import app.actions.ActionItem;
import app.llm.DrivingState;
import app.sync.ExecutionGuard;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Suspension state of {@link AutomationEngine#checkRule}.
 */
public final class RuleCheckContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public Iterator L$5;
   public Object L$0;
   public RuleEntity L$1;
   public String L$2;
   public DrivingState L$3;
   public ExecutionGuard L$4;
   public ActionItem L$6;
   public int I$0;
   public final AutomationEngine this$0;

   public RuleCheckContinuation(AutomationEngine engine, Continuation completion) {
      super(completion);
      this.this$0 = engine;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets label's top bit, keeping its lower bits, and re-enters checkRule with four null
      // arguments followed by this object.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.checkRule(null, null, null, null, this);
   }
}
