package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.Saver;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.functions.Function0;

/** Dialog helpers of the settings screens (called with the caller's Composer). */
public final class DialogKit {
    private DialogKit() {
    }

    /** rememberSaveable(inputs, saver, key, init) for a state that [init] builds: its value survives configuration changes. */
    public static Object rememberSaveableValue(Object[] inputs, Saver saver, String key, Function0 init, Composer composer, int changed, int defaults) {
        return SettingsWidgetsContent.saveableState(inputs, init, composer, 0);
    }

    /** The packages in a stored package value (comma-separated, blanks dropped): the app picker leaves them out. */
    public static Set<String> parsePackages(String packages) {
        Set<String> result = new LinkedHashSet<>();
        for (String p : packages.split(",")) {
            String t = p.trim();
            if (!t.isEmpty()) {
                result.add(t);
            }
        }
        return result;
    }

    /** The manual range table's dialog (app.settings.content.EventsDialog) under the caller's Composer. */
    public static void EventsDialog(java.util.List events, Function0 onDismiss, kotlin.jvm.functions.Function1 onSelect, Function0 onClear, Composer composer, int changed) {
        app.settings.content.ScreenDialogsKt.EventsDialog(events, onDismiss, onSelect, onClear, composer, 0);
    }

    /** The settings' update dialog (app.settings.content.AccountDialog) under the caller's Composer. */
    public static void AccountDialog(String name, String status, Function0 onConfirm, Function0 onDismiss, Composer composer, int changed) {
        app.settings.content.ScreenDialogsKt.AccountDialog(name, status, onConfirm, onDismiss, composer, 0);
    }
}
