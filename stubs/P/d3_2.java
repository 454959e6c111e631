// Stands in for material3's Scaffold (ScaffoldKt.Scaffold-TvnljyQ: mangled for its FabPosition and
// Color parameters, so Java can't call it, and @Composable, so a Kotlin file can't pass it a
// Composer). Same parameters (FabPosition as Int, Color as packed Long); the body is in d3_2_k.kt.
package P;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class d3_2 {
    private d3_2() {
    }

    public static void a(Modifier modifier, Function2 topBar, Function2 bottomBar, Function2 snackbarHost,
            Function2 floatingActionButton, int floatingActionButtonPosition, long containerColor, long contentColor,
            WindowInsets contentWindowInsets, Function3 content, Composer composer, int changed, int defaults) {
        d3_2_k.scaffold(modifier, topBar, bottomBar, snackbarHost, floatingActionButton, floatingActionButtonPosition,
                containerColor, contentColor, contentWindowInsets, content, composer, changed, defaults);
    }
}
