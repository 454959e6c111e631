package app.settings;

public final class RateSliderContent implements functions.SuspendFunction2 {
    public final String    label;
    public final functions.Function0 preset;
    public final int       flags;
    public final int       key;

    public RateSliderContent(String label, functions.Function0 preset, int flags, int key) {
        this.label  = label;
        this.preset = preset;
        this.flags  = flags;
        this.key    = key;
    }

    /**
     * Throws if changed is not an Integer; otherwise its value is ignored, and the flags captured
     * at construction are forwarded instead.
     */
    @Override // functions.SuspendFunction2
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        SettingsScreens.SectionHeader(
                this.label, this.preset, (runtime.Composer) composer, runtime.ComposeHelpers.changedFlags(this.flags | 1), this.key);
        return core.Unit.INSTANCE;
    }
}
