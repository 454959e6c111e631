/*
 * Zero-argument callback that, when invoked, hands one action to a stored Function1, chosen by the
 * integer kind fixed at construction. Kinds 0 to 4 map to SplitAction constants. Kinds 5 to 8, and
 * every other value, map to ActionDispatcher instances built from fixed numbers. Each path returns
 * Unit.
 */
package app.split;

import app.automation.ActionDispatcher;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

// Passes the split action selected by kind to the callback.
public final class SplitActionRunner implements Function0 {

    public final Function1 callback;
    public final int kind;

    public SplitActionRunner(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // The kind is read on every invoke, so one instance delivers the same action each time it
        // runs.
        switch (kind) {
            case 0:
                // MIRROR
                callback.invoke(SplitAction.MIRROR);
                return Unit.INSTANCE;
            case 1:
                // SWAP
                callback.invoke(SplitAction.SWAP);
                return Unit.INSTANCE;
            case 2:
                // PICK_LEFT
                callback.invoke(SplitAction.PICK_LEFT);
                return Unit.INSTANCE;
            case 3:
                // PICK_RIGHT
                callback.invoke(SplitAction.PICK_RIGHT);
                return Unit.INSTANCE;
            case 4:
                // EXIT
                callback.invoke(SplitAction.EXIT);
                return Unit.INSTANCE;
            case 5:
                callback.invoke(new ActionDispatcher(15));
                return Unit.INSTANCE;
            case 6:
                callback.invoke(new ActionDispatcher(14));
                return Unit.INSTANCE;
            case 7:
                callback.invoke(new ActionDispatcher(16));
                return Unit.INSTANCE;
            case 8:
                callback.invoke(new ActionDispatcher(17));
                return Unit.INSTANCE;
            // Any kind outside 0 to 8, negatives included, falls here; for example, kind 9 sends
            // ActionDispatcher(13).
            default:
                callback.invoke(new ActionDispatcher(13));
                return Unit.INSTANCE;
        }
    }
}
