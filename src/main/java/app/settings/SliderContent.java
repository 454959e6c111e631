/*
 * Captures an enabled switch, a change callback and an int so SettingsScreens.ApiKeyField can be
 * called again through invoke(composer, changed).
 */
package app.settings;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SliderContent implements Function2<Object, Object, Unit> {
    public final boolean             enabled;
    public final Function1 onChange;
    public final int                 value;

    public SliderContent(int value, Function1 onChange, boolean enabled) {
        this.enabled  = enabled;
        this.onChange = onChange;
        this.value    = value;
    }

    @Override // Function2
    public final Unit invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The value field is the one given its low bit and passed through updateChangedFlags. It
        // serves as the changed flags, not as content for the field.
        SettingsScreens.ApiKeyField(
                this.enabled, this.onChange, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
        return Unit.INSTANCE;
    }
}
