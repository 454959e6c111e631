/*
 * Chooses one of six settings screens by mode and draws it with the stored config and owner. The
 * Composer comes from the first argument. The changed flags are recomputed from the stored flags,
 * and each branch passes the same four values on to its SettingsScreens function.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import com.solmeto.app.settings.SettingsUiState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2<Object, Object, Unit> {
    /**
     * Screen selector: 0 Display, 1 Language, 2 SmartHome, 3 Assistant, 4 AiProvider; any other
     * value selects ProviderSummary.
     */
    public final int mode;
    public final SettingsUiState config;
    public final AssistantViewModel owner;
    public final int flags;

    /**
     * mode is the last constructor argument, though it is the first field assigned.
     */
    public ContentWrapper(SettingsUiState config, AssistantViewModel owner, int flags, int mode) {
        this.mode = mode;
        this.config = config;
        this.owner = owner;
        this.flags = flags;
    }

    @Override
    public final Unit invoke(Object compose, Object changed) {
        int mode = this.mode;
        Composer composer = (Composer) compose;
        ((Integer) changed).intValue();
        // The second argument must be an Integer. The flags passed on are the stored flags with
        // bit 0 set, run through updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

        SettingsUiState config;
        AssistantViewModel owner;
        // Each case returns directly, so there is no fall-through between cases.
        switch(mode) {
            case 0:
                config = this.config;
                owner = this.owner;
                SettingsScreens.DisplaySettings(config, owner, composer, changedFlags);
                return Unit.INSTANCE;
            case 1:
                config = this.config;
                owner = this.owner;
                SettingsScreens.LanguageSettings(config, owner, composer, changedFlags);
                return Unit.INSTANCE;
            case 2:
                config = this.config;
                owner = this.owner;
                SettingsScreens.SmartHomeSettings(config, owner, composer, changedFlags);
                return Unit.INSTANCE;
            case 3:
                config = this.config;
                owner = this.owner;
                SettingsScreens.AssistantSettings(config, owner, composer, changedFlags);
                return Unit.INSTANCE;
            case 4:
                config = this.config;
                owner = this.owner;
                SettingsScreens.AiProviderSettings(config, owner, composer, changedFlags);
                return Unit.INSTANCE;
            // Covers every unmatched mode; 5 or -1 both show ProviderSummary.
            default:
                config = this.config;
                owner = this.owner;
                SettingsScreens.ProviderSummary(config, owner, composer, changedFlags);
                return Unit.INSTANCE;
        }
    }
}
