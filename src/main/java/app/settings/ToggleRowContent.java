package app.settings;

public final class ToggleRowContent implements functions.SuspendFunction2 {
	public final PlaceEvent state;
	public final boolean enabled;
	public final boolean checked;
	public final functions.Function0 style;
	public final int flags;

	public ToggleRowContent(
			PlaceEvent state, boolean enabled, boolean checked, functions.Function0 style, int flags) {
		this.state = state;
		this.enabled = enabled;
		this.checked = checked;
		this.style = style;
		this.flags = flags;
	}

	/**
	 * changedInt is only cast, which throws on a non-Integer; AssistantModeChip receives the
	 * stored flags ORed with 1.
	 */
	@Override
	public final Object invoke(Object composer, Object changedInt) {
		((Integer) changedInt).intValue();
		SettingsScreens.AssistantModeChip(
				state,
				enabled,
				checked,
				style,
				(runtime.Composer) composer,
				runtime.ComposeHelpers.changedFlags(flags | 1));
		return core.Unit.INSTANCE;
	}
}
