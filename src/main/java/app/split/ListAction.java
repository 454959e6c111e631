/*
 * Re-runs SpeedIconHolder.OptionList as a (Composer, Integer) callback. It passes the captured
 * ContextProvider, the selected index, the item list and the selection Function1. Both kind
 * branches make the identical call, so the kind does not change the outcome.
 */
package app.split;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.speed.SpeedIconHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListAction implements Function2 {
    public final int kind;
    public final ContextProvider context;
    public final int index;
    public final List items;
    public final Function1 action;
    public final int flags;

    public ListAction(ContextProvider context, int index, List list, Function1 action, int flags, int kind) {
        this.kind = kind;
        this.context = context;
        this.index = index;
        this.items = list;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        switch (kind) {
            // The Integer is unboxed only as a null check, and the flags reach OptionList with bit
            // 0 set through updateChangedFlags.
            case 0: ((Integer) obj2).intValue(); SpeedIconHolder.OptionList(this.context, this.index, this.items, this.action, (Composer) obj1, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)); return Unit.INSTANCE;
            default: ((Integer) obj2).intValue(); SpeedIconHolder.OptionList(this.context, this.index, this.items, this.action, (Composer) obj1, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)); return Unit.INSTANCE;
        }
    }
}
