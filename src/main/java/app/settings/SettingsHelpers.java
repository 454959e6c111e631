package app.settings;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;

/** Helpers the decompiled settings screens call with their Composer. */
public final class SettingsHelpers {
    private SettingsHelpers() {
    }

    /** rememberLauncherForActivityResult(contract, onResult) under the caller's Composer. */
    public static ManagedActivityResultLauncher rememberResultLauncher(ActivityResultContract contract, Function1 onResult, Composer composer, int changed) {
        return ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, onResult, composer, changed);
    }

    /** The about section's content (app.settings.content.AboutContent) under the caller's Composer. */
    public static void AboutContent(androidx.compose.ui.Modifier modifier, Composer composer, int changed) {
        app.settings.content.ScreenDialogsKt.AboutContent(modifier, composer, 0);
    }
}
