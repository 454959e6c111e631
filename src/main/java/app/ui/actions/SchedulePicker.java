/*
 * Acts as a zero-argument action that opens a time picker through ActionItems.showTimePicker. The
 * chosen value goes to an IntCallback built from the same context, onChange, ScheduleTime and
 * RuleTrigger. Indexes 0 and 1 both seed the picker with the start minute, using callback variants
 * 1 and 2. Any other index seeds it with the end minute and uses variant 0.
 */
package app.ui.actions;

import android.content.Context;

import app.rules.RuleTrigger;
import kotlin.jvm.functions.Function1;
import app.network.ScheduleTime;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SchedulePicker implements Function0 {
   public final int caseIndex;
   public final Context context;
   public final ScheduleTime time;
   public final Function1 onChange;
   public final RuleTrigger scheduler;

   /**
    * Here caseIndex is the first argument, while ScheduleToggle takes it last.
    */
   public SchedulePicker(int caseIndex, Context context, Function1 onChange, ScheduleTime time, RuleTrigger scheduler) {
      this.caseIndex = caseIndex;
      this.time = time;
      this.onChange = onChange;
      this.scheduler = scheduler;
      this.context = context;
   }

   @Override
   public final Object invoke() {
      switch (caseIndex) {
         case 0:
            {
               ScheduleTime current = time;
               RuleTrigger event = scheduler;
               Context ctx = context;
               ActionItems.showTimePicker(
                     current.getStartMinute(), ctx, new IntCallback(1, ctx, onChange, current, event)
                  );
               return Unit.INSTANCE;
            }
         case 1:
            {
               ScheduleTime current = time;
               RuleTrigger event = scheduler;
               Context ctx = context;
               ActionItems.showTimePicker(
                     current.getStartMinute(), ctx, new IntCallback(2, ctx, onChange, current, event)
                  );
               return Unit.INSTANCE;
            }
         case 2:
         // Any index other than 0 or 1 ends up here, not only 2.
         default:
            {
               ScheduleTime current = time;
               RuleTrigger event = scheduler;
               Context ctx = context;
               // Only this branch reads the end minute, and its callback variant 0 differs from
               // both start-minute branches.
               ActionItems.showTimePicker(
                  current.getEndMinute(), ctx, new IntCallback(0, ctx, onChange, current, event)
               );
               return Unit.INSTANCE;
            }
      }
   }
}
