/*
 * When invoked, launches one of three coroutine blocks on the AutomationEngine's scope, each built
 * from the captured rule, action list and evaluation tag. kind picks the block. invoke returns
 * Unit once the launch is scheduled, without waiting for the actions to run.
 */
package app.network;

import com.solmeto.app.data.local.entity.RuleEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class RuleActionRunner implements Function0 {
   // Selects which block is launched
   public final int kind;
   public final AutomationEngine this$0;
   public final RuleEntity $rule;
   public final List $actions;
   public final String $evalTag;

   public RuleActionRunner(AutomationEngine engine, RuleEntity rule, List actions, String evalTag, int kind) {
      this.kind = kind;
      this.this$0 = engine;
      this.$rule = rule;
      this.$actions = actions;
      this.$evalTag = evalTag;
   }

   @Override
   public final Object invoke() {
      // kind 0 launches RunActionsBlock, 1 launches RunActionsAltBlock, and any other value, such
      // as 2 or -1, launches RunActionsFallbackBlock. EmptyCoroutineContext leaves the scope's
      // context as it is. Each call starts a new coroutine, so invoking the same object twice runs
      // a block twice.
      switch (this.kind) {
         case 0: {
            RunActionsBlock block = new RunActionsBlock(this.this$0, this.$rule, this.$actions, this.$evalTag, null);
            BuildersKt.launch(this.this$0.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
            return Unit.INSTANCE;
         }
         case 1: {
            RunActionsAltBlock block = new RunActionsAltBlock(this.this$0, this.$rule, this.$actions, this.$evalTag, null);
            BuildersKt.launch(this.this$0.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
            return Unit.INSTANCE;
         }
         default: {
            RunActionsFallbackBlock block = new RunActionsFallbackBlock(this.this$0, this.$rule, this.$actions, this.$evalTag, null);
            BuildersKt.launch(this.this$0.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
            return Unit.INSTANCE;
         }
      }
   }
}
