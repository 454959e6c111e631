/*
 * Captures a label, a Function0 and two ints so SettingsScreens.SectionHeader can be called again
 * through invoke(composer, changed).
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RateSliderContent implements Function2<Object, Object, Unit> {
    public final String    label;
    public final Function0 preset;
    public final int       flags;
    public final int       key;

    public RateSliderContent(String label, Function0 preset, int flags, int key) {
        this.label  = label;
        this.preset = preset;
        this.flags  = flags;
        this.key    = key;
    }

    @Override // Function2
    public final Unit invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // Only flags is changed, by setting its low bit and running it through updateChangedFlags.
        // The key goes through as given, in last position.
        SettingsScreens.SectionHeader(
                this.label, this.preset, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.key);
        return Unit.INSTANCE;
    }
}
