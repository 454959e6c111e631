/*
 * Wraps a stored callback and an int in a no-argument function whose result depends on index.
 * Indexes 0 to 5 pass the callback a C2.ClusterMenuAction built from value and a fixed second
 * code. Index 6 passes value boxed as an Integer. Any other index treats callback as a
 * SherpaTtsEngine and returns a Boolean that compares its generation with value. Each branch casts
 * callback without checking it first, so the callback's runtime type must fit the index it is
 * paired with.
 */
package app.ui.actions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ActionInvoker implements Function0 {
    public ActionInvoker(Object callback, int value, int index) {
        this.index = index;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // The second ClusterMenuAction argument is not the index itself. Indexes 0 to 3 map to
        // codes 7 to 10, and indexes 4 and 5 map to 5 and 6, so index 4 with value 3 yields
        // ClusterMenuAction(3, 5).
        switch (this.index) {
            case 0:
                {
                    C2.ClusterMenuAction action = new C2.ClusterMenuAction(this.value, 7);
                    ((Function1) this.callback).invoke(action);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    C2.ClusterMenuAction action = new C2.ClusterMenuAction(this.value, 8);
                    ((Function1) this.callback).invoke(action);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    C2.ClusterMenuAction action = new C2.ClusterMenuAction(this.value, 9);
                    ((Function1) this.callback).invoke(action);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    C2.ClusterMenuAction action = new C2.ClusterMenuAction(this.value, 10);
                    ((Function1) this.callback).invoke(action);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    C2.ClusterMenuAction action = new C2.ClusterMenuAction(this.value, 5);
                    ((Function1) this.callback).invoke(action);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    C2.ClusterMenuAction action = new C2.ClusterMenuAction(this.value, 6);
                    ((Function1) this.callback).invoke(action);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    // Index 6 hands the callback the raw value, so here the callback must accept
                    // an Integer rather than a ClusterMenuAction. For example, value 12 arrives as
                    // Integer 12.
                    Integer boxedValue = Integer.valueOf(this.value);
                    ((Function1) this.callback).invoke(boxedValue);
                    return Unit.INSTANCE;
                }
            default:
                // True while the engine's generation still matches the stored one.
                boolean matches = ((app.voice.SherpaTtsEngine) this.callback).generation.get() == this.value;
                return Boolean.valueOf(matches);
        }
    }

    public final int value;
    public final Object callback;
    public final int index;

}
