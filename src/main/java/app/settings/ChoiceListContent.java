/*
 * Captures the arguments of a provider list composable so Compose can call it again later as a
 * two-argument function of composer and changed flags. The mode chosen at construction picks the
 * radio-style list or the plain provider list. Both receive the same captured items, multiSelect
 * switch, selected key, callback and style.
 */
package app.settings;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ChoiceListContent implements Function2<Object, Object, Unit> {
    public final List                                                  items;
    public final boolean                                               multiSelect;
    public final String                                                selectedKey;
    public final Function1                                             onSelect;
    public final Function0 style;
    public final int                                                   flags;
    /**
     * Zero selects ProviderRadioList, and every other value selects ProviderList.
     */
    public final int                                                   mode;

    public ChoiceListContent(List items, boolean multiSelect, String selectedKey, Function1 onSelect, Function0 style, int flags, int mode) {
        this.mode        = mode;
        this.items       = items;
        this.multiSelect = multiSelect;
        this.selectedKey = selectedKey;
        this.onSelect    = onSelect;
        this.style       = style;
        this.flags       = flags;
    }

    @Override // Function2
    public final Unit invoke(Object composer, Object changed) {
        // The incoming changed value must be an Integer or the cast throws, but its value is not
        // used. Instead, the saved flags get their low bit set and go through updateChangedFlags.
        switch (this.mode) {
            case 0:
                ((Integer) changed).intValue();
                SettingsScreens.ProviderRadioList(
                        this.items, this.multiSelect, this.selectedKey, this.onSelect, this.style,
                        (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) changed).intValue();
                SettingsScreens.ProviderList(
                        this.items, this.multiSelect, this.selectedKey, this.onSelect, this.style,
                        (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
