/*
 * Captures a title, a summary, enabled and checked states, an action Function0 and a composable
 * style lambda. This lets SettingsScreens.ProviderOption be drawn again through invoke(composer,
 * changed).
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VoiceOptionsContent implements Function2<Object, Object, Unit> {
    public final String title;
    public final boolean enabled;
    public final String summary;
    public final boolean checked;
    public final Function0 action;
    public final androidx.compose.runtime.internal.ComposableLambda style;
    public final int flags;

    public VoiceOptionsContent(String title, boolean enabled, String summary, boolean checked, Function0 action, androidx.compose.runtime.internal.ComposableLambda style, int flags) {
        this.title   = title;
        this.enabled = enabled;
        this.summary = summary;
        this.checked = checked;
        this.action  = action;
        this.style   = style;
        this.flags   = flags;
    }

    @Override // Function2
    public final Unit invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The changed argument must be an Integer, but its value is ignored. The stored flags,
        // with the low bit set and passed through updateChangedFlags, are used in its place.
        SettingsScreens.ProviderOption(
                this.title, this.enabled, this.summary, this.checked, this.action, this.style,
                (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
