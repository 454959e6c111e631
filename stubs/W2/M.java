// Stands in for the composables R8 had merged into the class W2.M, for the Kotlin callers that hand
// the Composer over themselves (Kotlin can't pass a Composer to a @Composable function):
//   a(onDismissRequest, properties, content, composer, changed) =
//       androidx.compose.ui.window.AndroidDialog_androidKt.Dialog ($default dropped, passed on as 0)
//   d(enabled, onBack, composer, changed) =
//       androidx.activity.compose.PredictiveBackHandlerKt.PredictiveBackHandler ($default dropped,
//       passed on as 0)
package W2;

import androidx.activity.compose.PredictiveBackHandlerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class M {
    private M() {
    }

    @SuppressWarnings("unchecked")
    public static void a(Object onDismissRequest, DialogProperties properties, Object content, Composer composer,
            int changed) {
        AndroidDialog_androidKt.Dialog((Function0) onDismissRequest, properties, (Function2) content, composer, changed, 0);
    }

    @SuppressWarnings("unchecked")
    public static void d(boolean enabled, Object onBack, Composer composer, int changed) {
        PredictiveBackHandlerKt.PredictiveBackHandler(enabled, (Function2) onBack, composer, changed, 0);
    }
}
