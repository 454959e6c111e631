// Stands in for androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.getCurrent(composer,
// changed) (LocalViewModelStoreOwner.current), which R8 had shortened to a(composer) ($changed
// dropped, passed on as 0). Only the Kotlin callers use it: they hand the Composer over themselves,
// and Kotlin can't pass a Composer to a @Composable getter.
package H1;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

public final class b_2 {
    private b_2() {
    }

    public static ViewModelStoreOwner a(Composer composer) {
        return LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 0);
    }
}
