/*
 * Calls a Boolean callback with the opposite of a stored flag. For example, value true gives
 * callback(false).
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NegatedCallback implements Function0 {
    public final Function1 callback;
    public final boolean value;

    public NegatedCallback(Function1 callback, boolean value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // The flag is fixed at construction, so every invocation sends the same negated value.
        Boolean val = !this.value;
        this.callback.invoke(val);
        return Unit.INSTANCE;
    }
}
