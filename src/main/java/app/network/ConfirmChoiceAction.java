/*
 * Reports a fixed choice string to a FreeformToggleHandler each time it is invoked, the string
 * being chosen by kind.
 */
package app.network;

import app.settings.FreeformToggleHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmChoiceAction implements Function0 {
   // 0 reports "cancel", any other value "confirm"
   public final int kind;
   public final FreeformToggleHandler $callback;

   public ConfirmChoiceAction(FreeformToggleHandler callback, int kind) {
      this.kind = kind;
      this.$callback = callback;
   }

   @Override
   public final Object invoke() {
      // Each call sends one string and returns Unit. For example, kind 0 sends "cancel", while
      // kind 1 or -1 sends "confirm".
      switch (this.kind) {
         case 0: {
            this.$callback.invoke("cancel");
            return Unit.INSTANCE;
         }
         default: {
            this.$callback.invoke("confirm");
            return Unit.INSTANCE;
         }
      }
   }
}
