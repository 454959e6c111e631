// Stands in for compose-ui's Dialog(onDismissRequest, properties, content)
// (androidx.compose.ui.window.AndroidDialog_androidKt.Dialog), which R8 kept as
// M.a(onDismissRequest, properties, content, composer, changed) (default mask dropped, passed as 0),
// for the Kotlin files: it is @Composable and a Kotlin file can't pass it a Composer.
package M;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class a {
    private a() {
    }

    public static void a(Function0 onDismissRequest, DialogProperties properties, Function2 content, Composer composer,
            int changed) {
        AndroidDialog_androidKt.Dialog(onDismissRequest, properties, content, composer, changed, 0);
    }
}
