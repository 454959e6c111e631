/*
 * Turns a tap into a call of onClick with an action object built from the stored Context, choosing
 * the object by index. Indexes 0 and 17 take the first entry of VehicleControlConfig.commands or
 * VehicleControlConfig.items and wrap it in a dispatch.ActionDispatcher. Every other index builds
 * a ContextAction whose code comes from a fixed table. Each call constructs a fresh action object,
 * and invoke returns Unit in every branch.
 */
package app.ui.actions;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class ContextActionRunner implements Function0 {
    public ContextActionRunner(int index, Context context, Function1 onClick) {
        this.index = index;
        this.onClick = onClick;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // The mapping from index to ContextAction code is not ordered. For example, index 1 gives
        // 16, index 3 gives 0 and index 15 gives 2.
        int i = this.index;
        final Context context = this.context;
        Function1 onClick = this.onClick;
        switch (i) {
            case 0:
                {
                    // Whatever CollectionsKt.first yields from commands is cast to ControlCommand,
                    // so an element of another type throws here. The dispatcher is built with
                    // code 9.
                    ControlCommand command = CollectionsKt.first(VehicleControlConfig.commands);
                    // The code passed to ActionDispatcher depends on the source list: 9 for a
                    // command here, and 8 for an item in the index-17 branch.
                    dispatch.ActionDispatcher dispatcher = new dispatch.ActionDispatcher(command, 9, context);
                    onClick.invoke(dispatcher);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ContextAction action = new ContextAction(context, 16);
                    // onClick receives the new ContextAction itself, and this class does not keep
                    // a reference to it afterwards.
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ContextAction action = new ContextAction(context, 11);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    // Index 3 is the branch that yields ContextAction code 0. Across indexes 1 to
                    // 16, 18 to 20 and the default, each code from 0 to 19 appears exactly once.
                    ContextAction action = new ContextAction(context, 0);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    ContextAction action = new ContextAction(context, 1);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    ContextAction action = new ContextAction(context, 4);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    ContextAction action = new ContextAction(context, 18);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    ContextAction action = new ContextAction(context, 19);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    ContextAction action = new ContextAction(context, 15);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    ContextAction action = new ContextAction(context, 6);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    ContextAction action = new ContextAction(context, 5);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    ContextAction action = new ContextAction(context, 7);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    ContextAction action = new ContextAction(context, 17);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    ContextAction action = new ContextAction(context, 10);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    ContextAction action = new ContextAction(context, 3);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    ContextAction action = new ContextAction(context, 2);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 16:
                {
                    ContextAction action = new ContextAction(context, 8);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 17:
                {
                    // CollectionsKt.first throws NoSuchElementException on an empty list. Index 17
                    // therefore needs at least one entry in VehicleControlConfig.items, just as
                    // index 0 needs one in commands.
                    TriggerParamOption option = CollectionsKt.first(VehicleControlConfig.items);
                    dispatch.ActionDispatcher dispatcher = new dispatch.ActionDispatcher(option, 8, context);
                    onClick.invoke(dispatcher);
                    return Unit.INSTANCE;
                }
            case 18:
                {
                    ContextAction action = new ContextAction(context, 14);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 19:
                {
                    ContextAction action = new ContextAction(context, 13);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    ContextAction action = new ContextAction(context, 9);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The default branch is reached for index 21 and above or for any negative
                    // index, and always produces code 12.
                    ContextAction action = new ContextAction(context, 12);
                    onClick.invoke(action);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * context is handed to every action built here, including both ActionDispatcher branches.
     */
    public final Context context;
    public final Function1 onClick;
    /**
     * Fixed at construction, so one instance always produces the same kind of action.
     */
    public final int index;

}
