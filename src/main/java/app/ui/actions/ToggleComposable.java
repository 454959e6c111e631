package app.ui.actions;

/**
 * Index 0 draws ExpandableSection and any other index draws ToggleSection, each with the same
 * text, enabled flag, action and nested content. Flags get bit 1 set through S.d_2.a0 first, so 6
 * becomes 7.
 */
public final class ToggleComposable implements w3.d_2 {
    public ToggleComposable(String text, boolean enabled, w3.a_2 action, w3.d_2 content, int flags, int index) {
        this.index = index;
        this.text = text;
        this.enabled = enabled;
        this.action = action;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        S.p_2 composer = (S.p_2) composerArg;
        ((Integer) changedArg).intValue();
        int updatedFlags;
        switch (this.index) {
            case 0:
                updatedFlags = S.d_2.a0(this.flags | 1);
                N2.ActionItems.ExpandableSection(this.text, this.enabled, this.action, this.content, composer, updatedFlags);
                return i3.o_2.a;
            default:
                updatedFlags = S.d_2.a0(this.flags | 1);
                N2.ActionItems.ToggleSection(this.text, this.enabled, this.action, this.content, composer, updatedFlags);
                return i3.o_2.a;
        }
    }

    public final w3.a_2 action;
    public final w3.d_2 content;
    public final boolean enabled;
    public final int flags;
    public final String text;
    public final int index;

}
