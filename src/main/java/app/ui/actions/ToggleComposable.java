/*
 * Captures the arguments of a section composable so that Compose can call it again with a new
 * Composer.
 */
package app.ui.actions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Index 0 draws ExpandableSection and any other index draws ToggleSection, each with the same text,
 * enabled flag, action and nested content. Flags get bit 1 set through updateChangedFlags first, so
 * 6 becomes 7.
 */
public final class ToggleComposable implements Function2 {
    /**
     * content is passed through unchanged, and this class never invokes it itself.
     */
    public ToggleComposable(String text, boolean enabled, Function0 action, Function2 content, int flags, int index) {
        this.index = index;
        this.text = text;
        this.enabled = enabled;
        this.action = action;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updatedFlags;
        switch (this.index) {
            case 0:
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                N2.ActionItems.ExpandableSection(this.text, this.enabled, this.action, this.content, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                // Any index other than 0, including a negative one, reaches ToggleSection.
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                N2.ActionItems.ToggleSection(this.text, this.enabled, this.action, this.content, composer, updatedFlags);
                return Unit.INSTANCE;
        }
    }

    public final Function0 action;
    public final Function2 content;
    /**
     * enabled is only read here and reaches both section types unchanged.
     */
    public final boolean enabled;
    public final int flags;
    public final String text;
    public final int index;

}
