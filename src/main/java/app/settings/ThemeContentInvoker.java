/*
 * Redraws an assistant mode card during recomposition. It keeps the mode, the BLE flag, the label,
 * both callbacks, the modifier and the change flags, and passes all of them back to
 * SettingsScreens.AssistantModeCard with the Composer it receives. The trailing Integer argument
 * is ignored.
 */
package app.settings;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ThemeContentInvoker implements Function2<Object, Object, Unit> {
    public final AssistantMode $mode;
    public final boolean $isBle;
    public final String $label;
    public final Function1 $onCheckedChange;
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final int $$changed;

    public ThemeContentInvoker(AssistantMode assistantMode, boolean z, String str, Function1 function1, Function0 onClick, Modifier modifier, int i) {
        this.$mode = assistantMode;
        this.$isBle = z;
        this.$label = str;
        this.$onCheckedChange = function1;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Unit invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The saved flags get bit 0 set before the call, so Compose redraws the card instead of
        // skipping it.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SettingsScreens.AssistantModeCard(this.$mode, this.$isBle, this.$label, this.$onCheckedChange, this.$onClick, this.$modifier, composer, i);
        return Unit.INSTANCE;
    }
}
