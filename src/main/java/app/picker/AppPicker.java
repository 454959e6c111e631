package app.picker;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import java.util.Collections;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The settings screens' app picker and view-model factory, called with the caller's Composer. */
public final class AppPicker {
    private AppPicker() {
    }

    /**
     * The app picker dialog. The two flags and the fourth object are false/null at every caller and not used;
     * [excluded] (null = none) are packages left out of the list.
     */
    public static void AppPickerDialog(String currentPackage, Function0 onDismiss, Function2 onPick, boolean flag1, boolean flag2,
            Object unused, Set excluded, Composer composer, int changed, int defaults) {
        AppPickerContent.appPickerDialog(currentPackage, onDismiss, onPick, excluded != null ? excluded : Collections.emptySet(), composer, 0);
    }

    /** The factory the owner provides (a Hilt activity's builds the injected view models). */
    public static ViewModelProvider.Factory viewModelFactory(ViewModelStoreOwner owner, Composer composer) {
        return owner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory()
                : new ViewModelProvider.NewInstanceFactory();
    }
}
