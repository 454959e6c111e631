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
}
