/*
 * Static entry points that let Java code holding a Composer call the Kotlin settings widgets in
 * SettingsWidgetsContent and ScreenDialogsKt. The widget methods pass 0 as the changed mask
 * instead of the caller's value, so Compose compares those composables' inputs itself.
 * checkPermission forwards directly to ContextCompat.
 */
package app.settings;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.window.DialogProperties;
import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The settings screens' shared widgets as the decompiled screens call them (with their Composer). */
public final class SettingsWidgets {
    /**
     * The private constructor means the class is only used through its static methods.
     */
    private SettingsWidgets() {
    }

    public static void SettingsDialog(Function0 onDismiss, DialogProperties properties, Function2 content, Composer composer, int changed) {
        SettingsWidgetsContent.settingsDialog(onDismiss, properties, content, composer, 0);
    }

    public static void ToggleSection(String title, String summary, boolean checked, Function1 onToggle, Function3 content, Composer composer, int changed) {
        SettingsWidgetsContent.toggleSection(title, summary, checked, onToggle, content, composer, 0);
    }

    public static void HintText(String text, Composer composer, int changed) {
        SettingsWidgetsContent.hintText(text, composer, 0);
    }

    /** PackageManager.PERMISSION_GRANTED (0) when the app holds [permission]. */
    public static int checkPermission(Context context, String permission) {
        // Otherwise it returns PackageManager.PERMISSION_DENIED (-1), so callers compare the
        // result with PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** A section header's button (app.settings.content.HeaderButton) under the caller's Composer. */
    public static void HeaderButton(Function0 onClick, Composer composer, int changed) {
        app.settings.content.ScreenDialogsKt.HeaderButton(onClick, composer, 0);
    }
}
