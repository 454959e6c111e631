/*
 * Holds every argument of one ContextMediator.showActionRow call and makes that call when invoked
 * with a Composer and an Integer. Apart from the flags, which are recomputed, the stored values go
 * through unchanged, in the same order, with the Composer placed just before the flags.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableThunk implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final int extra;
    public final String hint;
    public final String label;
    public final int flags;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final String summary;
    public final String tooltip;
    /**
     * Emphasis value passed through as the row's style.
     */
    public final Emphasis style;

    /**
     * Captures every argument so the same showActionRow call can be repeated later with identical
     * values.
     */
    public ComposableThunk(String label, String hint, String summary, Function0 onClick, Emphasis style, boolean enabled, String tooltip, Function0 onLongClick, boolean checked, int flags, int extra) {
        this.label = label;
        this.hint = hint;
        this.summary = summary;
        this.onClick = onClick;
        this.style = style;
        this.enabled = enabled;
        this.tooltip = tooltip;
        this.onLongClick = onLongClick;
        this.checked = checked;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object compose, Object composable) {
        Composer composer = (Composer) compose;
        ((Integer) composable).intValue();
        // The second argument must be an Integer. The flags passed on are the stored flags with
        // bit 0 set, run through updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        boolean checked = this.checked;
        int extra = this.extra;
        ContextMediator.showActionRow(this.label, this.hint, this.summary, this.onClick, this.style, this.enabled, this.tooltip, this.onLongClick, checked, composer, changedFlags, extra);

        return Unit.INSTANCE;
    }
}
