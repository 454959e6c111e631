package app.settings;

/**
 * Captures every ProviderOption argument so the row can be passed around as composable content and
 * drawn later with whatever composer it is given.
 */
public final class VoiceOptionsContent implements functions.SuspendFunction2 {
    public final String title;
    public final boolean enabled;
    public final String summary;
    public final boolean checked;
    public final functions.Function0 action;
    public final ui.TextStyle style;
    public final int flags;

    public VoiceOptionsContent(String title, boolean enabled, String summary, boolean checked, functions.Function0 action, ui.TextStyle style, int flags) {
        this.title   = title;
        this.enabled = enabled;
        this.summary = summary;
        this.checked = checked;
        this.action  = action;
        this.style   = style;
        this.flags   = flags;
    }

    /**
     * The changed value is only type-checked; the stored flags, ORed with 1, go to ProviderOption
     * instead.
     */
    @Override // functions.SuspendFunction2
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        SettingsScreens.ProviderOption(
                this.title, this.enabled, this.summary, this.checked, this.action, this.style,
                (runtime.Composer) composer, runtime.ComposeHelpers.changedFlags(this.flags | 1));
        return core.Unit.INSTANCE;
    }
}
