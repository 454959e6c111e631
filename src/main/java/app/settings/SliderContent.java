package app.settings;

import kotlin.jvm.functions.Function1;

public final class SliderContent implements functions.SuspendFunction2 {
    public final boolean             enabled;
    public final Function1 onChange;
    public final int                 value;

    /**
     * Takes value first, unlike the field order. value is never displayed; ORed with 1, it becomes
     * TextInputField's flags argument.
     */
    public SliderContent(int value, Function1 onChange, boolean enabled) {
        this.enabled  = enabled;
        this.onChange = onChange;
        this.value    = value;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        SettingsScreens.TextInputField(
                this.enabled, this.onChange, (runtime.Composer) composer, runtime.ComposeHelpers.changedFlags(this.value | 1));
        return core.Unit.INSTANCE;
    }
}
