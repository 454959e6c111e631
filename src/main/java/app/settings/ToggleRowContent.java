/*
 * Captures an AssistantMode, two booleans, a style Function0 and flags so
 * SettingsScreens.AssistantModeChip can be called again through invoke(composer, changed).
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleRowContent implements Function2<Object, Object, Unit> {
	public final AssistantMode state;
	public final boolean enabled;
	public final boolean checked;
	public final Function0 style;
	public final int flags;

	public ToggleRowContent(
			AssistantMode state, boolean enabled, boolean checked, Function0 style, int flags) {
		this.state = state;
		this.enabled = enabled;
		this.checked = checked;
		this.style = style;
		this.flags = flags;
	}

	@Override
	public final Unit invoke(Object composer, Object changedInt) {
		((Integer) changedInt).intValue();
		// Arguments go through in constructor order. Only flags is changed, by setting its low bit
		// and running it through updateChangedFlags.
		SettingsScreens.AssistantModeChip(
				state,
				enabled,
				checked,
				style,
				(Composer) composer,
				RecomposeScopeImplKt.updateChangedFlags(flags | 1));
		return Unit.INSTANCE;
	}
}
