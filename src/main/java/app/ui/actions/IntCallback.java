/*
 * Receives an Integer from a picker, copies the stored ScheduleTime with that value placed
 * according to index, and opens the main dialog through ActionItems.showMainDialog with the copy.
 * Index 0 calls ScheduleTime.copy(base, 0, value, null, 5). Index 1 passes value in both int slots
 * with 4. Any other index passes value in the first int slot with 0 in the second, and 6 as the
 * last argument.
 */
package app.ui.actions;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class IntCallback implements Function1 {
    public IntCallback(int index, Context context, Function1 onResult, app.network.ScheduleTime base, app.rules.RuleTrigger listener) {
        this.index = index;
        this.base = base;
        this.onResult = onResult;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final Object invoke(Object valueArg) {
        switch (this.index) {
            case 0:
                {
                    // The cast throws ClassCastException unless the picker delivers an Integer.
                    // For example, 30 yields copy(base, 0, 30, null, 5).
                    int value = ((Integer) valueArg).intValue();
                    app.network.ScheduleTime updated = app.network.ScheduleTime.copy(base, 0, value, null, 5);
                    app.rules.RuleTrigger action = listener;
                    Context ctx = this.context;
                    // All three branches pass the same onResult, listener and context to
                    // showMainDialog; only the ScheduleTime argument differs.
                    ActionItems.showMainDialog(onResult, action, ctx, updated);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int value = ((Integer) valueArg).intValue();
                    app.network.ScheduleTime updated = app.network.ScheduleTime.copy(base, value, value, null, 4);
                    app.rules.RuleTrigger action = listener;
                    Context ctx = this.context;
                    ActionItems.showMainDialog(onResult, action, ctx, updated);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int value = ((Integer) valueArg).intValue();
                    app.network.ScheduleTime updated = app.network.ScheduleTime.copy(base, value, 0, null, 6);
                    app.rules.RuleTrigger action = listener;
                    Context ctx = this.context;
                    ActionItems.showMainDialog(onResult, action, ctx, updated);
                    return Unit.INSTANCE;
                }
        }
    }

    public final app.network.ScheduleTime base;
    public final Function1 onResult;
    public final app.rules.RuleTrigger listener;
    public final Context context;
    public final int index;

}
