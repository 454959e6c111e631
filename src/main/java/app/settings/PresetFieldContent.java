/*
 * Captures the arguments of SettingsScreens.ModelTextField: a title, the current value, a change
 * callback, a keyboard type and an enabled switch. Compose can then run that field again through
 * invoke(composer, changed).
 */
package app.settings;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class PresetFieldContent implements Function2<Object, Object, Unit> {
    public final String              title;
    public final String              value;
    public final Function1 onChange;
    public final int                 keyboardType;
    public final boolean             enabled;
    public final int                 flags;
    public final int                 extraFlags;

    public PresetFieldContent(
            String title, String value, Function1 onChange, int keyboardType, boolean enabled, int flags, int extraFlags) {
        this.title        = title;
        this.value        = value;
        this.onChange     = onChange;
        this.keyboardType = keyboardType;
        this.enabled      = enabled;
        this.flags        = flags;
        this.extraFlags   = extraFlags;
    }

    @Override // Function2
    public final Unit invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The changed argument is only cast. The stored flags get their low bit set and go through
        // updateChangedFlags, while extraFlags is passed unchanged as the last argument.
        SettingsScreens.ModelTextField(
                this.title, this.value, this.onChange, this.keyboardType, this.enabled,
                (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
        return Unit.INSTANCE;
    }
}
