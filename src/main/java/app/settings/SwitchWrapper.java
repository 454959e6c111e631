/*
 * Holds the arguments of one ContextMediator.showSwitch call and makes that call when invoked with
 * a Composer and an Integer. title, subtitle, checked, onChange and enabled go through unchanged.
 * The flags are recomputed from the stored ones, and extra is passed last.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchWrapper implements Function2 {
    public final String title;
    public final String subtitle;
    /**
     * The checked state is fixed at construction; a new SwitchWrapper is needed to show a
     * different state.
     */
    public final boolean checked;
    public final Function1 onChange;
    public final boolean enabled;
    public final int flags;
    public final int extra;

    /**
     * Captures every argument so the same showSwitch call can be repeated with identical values.
     */
    public SwitchWrapper(String title, String subtitle, boolean checked, Function1 onChange, boolean enabled, int flags, int extra) {
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.onChange = onChange;
        this.enabled = enabled;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object compose, Object changed) {
        Composer composer = (Composer) compose;
        ((Integer) changed).intValue();

        // The second argument must be an Integer. The flags passed on are the stored flags with
        // bit 0 set, run through updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        boolean enabled = this.enabled;

        int extra = this.extra;
        // onChange goes to showSwitch; this class never calls it itself.
        ContextMediator.showSwitch(this.title, this.subtitle, this.checked, this.onChange, enabled, composer, changedFlags, extra);
        return Unit.INSTANCE;
    }
}
