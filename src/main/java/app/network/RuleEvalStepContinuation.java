/*
 * Suspension state for AutomationEngine.evalStep. It keeps the engine, two strings, an object, a
 * DrivingState, an iterator with its current RuleEntity, a list and one long across suspensions.
 */
package app.network;

import com.solmeto.app.data.local.entity.RuleEntity;

import app.llm.DrivingState;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Suspension state of {@link AutomationEngine#evalStep}.
 */
public final class RuleEvalStepContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public AutomationEngine L$0;
   public String L$1;
   public Object L$2;
   public DrivingState L$3;
   public Iterator L$4;
   public RuleEntity L$5;
   public List L$6;
   public String L$7;
   public long J$0;
   public final AutomationEngine this$0;

   public RuleEvalStepContinuation(AutomationEngine engine, Continuation completion) {
      super(completion);
      this.this$0 = engine;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Stores the resumed value and sets label's sign bit, then calls evalStep again with two
      // nulls and this object.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.evalStep(null, null, this);
   }
}
