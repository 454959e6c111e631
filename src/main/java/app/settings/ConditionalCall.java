/*
 * Wraps a call to an int callback behind a Boolean switch. When enabled is false, invoking does
 * nothing and still returns Unit.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalCall implements Function0 {
    public final boolean enabled;
    public final Function1 callback;
    public final int value;

    public ConditionalCall(int value, Function1 callback, boolean enabled) {
        this.enabled = enabled;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        boolean enabled = this.enabled;
        Function1 callback = this.callback;
        int value = this.value;
        if (enabled) {
            // The int is boxed because Function1 takes an Object; for example, value 3 with
            // enabled true calls callback(3).
            Integer val = value;
            callback.invoke(val);
        }

        return Unit.INSTANCE;
    }
}
