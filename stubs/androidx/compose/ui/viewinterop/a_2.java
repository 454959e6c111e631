// Stands in for compose-ui's AndroidView(factory, modifier, update)
// (androidx.compose.ui.viewinterop.AndroidView_androidKt.AndroidView), which R8 kept as
// a_2.a(factory, modifier, update, composer, changed) (default mask dropped, passed as 0), for the
// Kotlin files: it is @Composable and a Kotlin file can't pass it a Composer.
package androidx.compose.ui.viewinterop;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

public final class a_2 {
    private a_2() {
    }

    public static void a(Function1 factory, Modifier modifier, Function1 update, Composer composer, int changed) {
        AndroidView_androidKt.AndroidView(factory, modifier, update, composer, changed, 0);
    }
}
