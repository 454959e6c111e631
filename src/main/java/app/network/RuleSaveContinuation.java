/*
 * Suspension state for AutomationEngine.saveRule, keeping the engine, a DrivingState, a RuleEntity
 * and a list between resumptions.
 */
package app.network;

import com.solmeto.app.data.local.entity.RuleEntity;

import app.llm.DrivingState;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Suspension state of {@link AutomationEngine#saveRule}.
 */
public final class RuleSaveContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public AutomationEngine L$0;
   public DrivingState L$1;
   public RuleEntity L$2;
   public List L$3;
   public final AutomationEngine this$0;

   public RuleSaveContinuation(AutomationEngine engine, Continuation completion) {
      super(completion);
      this.this$0 = engine;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Here the continuation is the middle argument: saveRule receives 0L, this object and null,
      // after label's top bit is set.
      return this.this$0.saveRule(0L, this, null);
   }
}
