package app.settings;

import kotlin.jvm.functions.Function1;

/**
 * Recomposes AssistantModeItem with the arguments captured at construction.
 */
public final class ThemeContentInvoker implements w3.d_2 {
    public final AssistantMode $mode;
    public final boolean $isBle;
    public final String $label;
    public final Function1 $onCheckedChange;
    public final w3.a_2 $onClick;
    public final e0.q_2 $modifier;
    public final int $$changed;

    public ThemeContentInvoker(AssistantMode assistantMode, boolean z, String str, Function1 function1, w3.a_2 onClick, e0.q_2 modifier, int i) {
        this.$mode = assistantMode;
        this.$isBle = z;
        this.$label = str;
        this.$onCheckedChange = function1;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        S.p_2 composer = (S.p_2) obj;
        ((Integer) obj2).intValue();
        // The int passed to invoke is ignored. The stored $$changed value, with bit 1 set, is used
        // in its place.
        int i = S.d_2.a0(this.$$changed | 1);
        SettingsScreens.AssistantModeItem(this.$mode, this.$isBle, this.$label, this.$onCheckedChange, this.$onClick, this.$modifier, composer, i);
        return i3.o_2.a;
    }
}
