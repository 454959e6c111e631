/*
 * Suspension state for AutomationEngine.evaluateRules. The fields keep its locals between
 * resumptions: the engine, a DrivingState, a Long, a Location, a map, an iterator over rules with
 * the current RuleEntity, two lists, one long and one int.
 */
package app.network;

import android.location.Location;

import com.solmeto.app.data.local.entity.RuleEntity;

import app.llm.DrivingState;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Suspension state of {@link AutomationEngine#evaluateRules}.
 */
public final class RuleEvalContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public AutomationEngine L$0;
   public DrivingState L$1;
   public Long L$2;
   public Location L$3;
   public Map L$4;
   public Iterator L$5;
   public RuleEntity L$6;
   public List L$7;
   public List L$8;
   public long J$0;
   public int I$0;
   public final AutomationEngine this$0;

   public RuleEvalContinuation(AutomationEngine engine, Continuation completion) {
      super(completion);
      this.this$0 = engine;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Records the result, marks label's top bit, and re-enters evaluateRules with two null
      // arguments and this continuation.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.evaluateRules(null, null, this);
   }
}
