/*
 * Builds a modified copy of the stored ScheduleTime and, when run as a zero-argument action,
 * passes it with onChange, the RuleTrigger and the Context to ActionItems.showMainDialog. Case 0
 * runs while isEnabled is false and keeps the current start minute. Any other index runs while
 * isEnabled is true and moves the start two hours on. Both branches give ScheduleTime.copy the
 * same other arguments.
 */
package app.ui.actions;

import android.content.Context;

import app.rules.RuleTrigger;
import kotlin.jvm.functions.Function1;
import app.network.ScheduleTime;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Applies a rewritten schedule time through ActionItems.showMainDialog, but only when
 * isEnabled matches the case. Otherwise it returns Unit without calling anything.
 */
public final class ScheduleToggle implements Function0 {
   public final int caseIndex;
   public final Context context;
   public final boolean isEnabled;
   public final ScheduleTime time;
   public final Function1 onChange;
   public final RuleTrigger scheduler;

   public ScheduleToggle(boolean isEnabled, ScheduleTime time, Function1 onChange, RuleTrigger scheduler, Context context, int caseIndex) {
      this.caseIndex = caseIndex;
      this.isEnabled = isEnabled;
      this.time = time;
      this.onChange = onChange;
      this.scheduler = scheduler;
      this.context = context;
   }

   @Override
   public final Object invoke() {
      // Any index other than 0 takes the second branch.
      switch (caseIndex) {
         case 0:
            if (!isEnabled) {
               ScheduleTime current = time;
               // Passes the start minute through unchanged, in the slot where the other branch
               // passes the shifted value.
               ScheduleTime updated = ScheduleTime.copy(current, 0, current.getStartMinute(), null, 5);
               RuleTrigger event = scheduler;
               Context ctx = context;
               Function1 callback = onChange;
               ActionItems.showMainDialog(callback, event, ctx, updated);
            }

            return Unit.INSTANCE;
         case 1:
         default:
            if (isEnabled) {
               ScheduleTime current = time;
               // Two hours after the start, wrapped to minutes within a day
               ScheduleTime updated = ScheduleTime.copy(current, 0, (current.getStartMinute() + 120) % 1440, null, 5);
               RuleTrigger event = scheduler;
               Context ctx = context;
               Function1 callback = onChange;
               ActionItems.showMainDialog(callback, event, ctx, updated);
            }

            return Unit.INSTANCE;
      }
   }
}
