/*
 * When invoked, launches a timed-actions coroutine on the AutomationEngine's scope for the
 * captured rule, delay and timer key. It returns Unit without waiting for that coroutine.
 */
package app.network;

import com.solmeto.app.data.local.entity.RuleEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class RuleTimerAction implements Function0 {
   // Selects which block is launched
   public final int kind;
   public final AutomationEngine this$0;
   public final RuleEntity $rule;
   public final long $delayMs;
   public final String $timerKey;

   public RuleTimerAction(AutomationEngine engine, RuleEntity rule, long delayMs, String timerKey, int kind) {
      this.kind = kind;
      this.this$0 = engine;
      this.$rule = rule;
      this.$delayMs = delayMs;
      this.$timerKey = timerKey;
   }

   @Override
   public final Object invoke() {
      // kind 0 selects TimedActionsBlock and every other value selects TimedActionsAltBlock. Each
      // launch adds nothing to the scope's context, uses the default start, and starts a fresh
      // coroutine per call.
      switch (this.kind) {
         case 0: {
            TimedActionsBlock block = new TimedActionsBlock(this.this$0, this.$rule, this.$delayMs, this.$timerKey, null);
            BuildersKt.launch(this.this$0.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
            return Unit.INSTANCE;
         }
         default: {
            TimedActionsAltBlock block = new TimedActionsAltBlock(this.this$0, this.$rule, this.$delayMs, this.$timerKey, null);
            BuildersKt.launch(this.this$0.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
            return Unit.INSTANCE;
         }
      }
   }
}
