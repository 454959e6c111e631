/*
 * Holds the arguments of one toggle row and passes them to one of two ContextMediator functions.
 * The constructor used sets kind: 0 leads to showToggle and 1 leads to showToggleAlt. Both calls
 * get the same values in the same order, with the flags recomputed.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleWrapper implements Function2 {
    public final int extra;
    public final int flags;
    public final boolean checked;
    public final String title;
    public final String subtitle;
    /**
     * Set only by the constructors, so it is always 0 or 1.
     */
    public final int kind;
    /**
     * A String passed to the mediator unchanged.
     */
    public final String onToggle;
    public final Function0 onClick;

    /**
     * Sets kind to 0; told apart from the other constructor only by parameter order (String before
     * Function0 before boolean).
     */
    public ToggleWrapper(String title, String subtitle, String onToggle, Function0 onClick, boolean checked, int flags, int extra) {
        this.kind = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.onToggle = onToggle;
        this.onClick = onClick;
        this.checked = checked;
        this.flags = flags;
        this.extra = extra;
    }

    /**
     * Sets kind to 1; here checked comes before the String and the Function0.
     */
    public ToggleWrapper(String title, String subtitle, boolean checked, String onToggle, Function0 onClick, int flags, int extra) {
        this.kind = 1;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.onToggle = onToggle;
        this.onClick = onClick;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object compose, Object changed) {
        Composer composer;
        int changedFlags;
        // kind is final and only ever 0 or 1, so the default branch handles exactly the kind 1
        // case.
        switch (kind) {
            case 0:
                composer = (Composer) compose;
                ((Integer) changed).intValue();
                // With flags = 4, 4 | 1 = 5 is what updateChangedFlags receives.
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ContextMediator.showToggle(changedFlags, this.extra, composer, this.title, this.subtitle, this.onToggle, this.onClick, this.checked);
                return Unit.INSTANCE;
            default:
                composer = (Composer) compose;
                ((Integer) changed).intValue();
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Function0 onClick = this.onClick;
                int extra = this.extra;
                String title = this.title;
                String subtitle = this.subtitle;
                boolean checked = this.checked;
                // The arguments are the same as in the kind 0 branch; only the mediator function
                // called is different.
                ContextMediator.showToggleAlt(changedFlags, extra, composer, title, subtitle, this.onToggle, onClick, checked);
                return Unit.INSTANCE;
        }
    }
}
