/*
 * Redraws one settings row during recomposition. It keeps every argument of
 * SettingsScreens.SettingsRow, and when called with a Composer and an Integer it calls SettingsRow
 * again with those same values. The Integer passed in is read but ignored; the stored change flags
 * are used instead.
 */
package app.settings;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import com.solmeto.app.settings.SettingsUiState;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SpeedSignInvoker implements Function2<Object, Object, Unit> {
    public final boolean $isAutoStart;
    public final String $placeholder;
    public final String $separator;
    public final SettingsUiState $state;
    public final String $subtitle;
    public final String $title;
    public final AssistantViewModel $viewModel;
    public final int $$changed;

    public SpeedSignInvoker(String str, String str2, String str3, String str4, boolean z, SettingsUiState settingsUiState, AssistantViewModel assistantViewModel, int i) {
        this.$title = str;
        this.$subtitle = str2;
        this.$placeholder = str3;
        this.$separator = str4;
        this.$isAutoStart = z;
        this.$state = settingsUiState;
        this.$viewModel = assistantViewModel;
        this.$$changed = i;
    }

    @Override
    public final Unit invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is ORed into the saved flags so Compose redraws the row even when its inputs look
        // unchanged.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SettingsScreens.SettingsRow(this.$title, this.$subtitle, this.$placeholder, this.$separator, this.$isAutoStart, this.$state, this.$viewModel, composer, i);
        return Unit.INSTANCE;
    }
}
