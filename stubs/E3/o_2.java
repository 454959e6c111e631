// Stands in for E3.o_2, a class R8 merged top-level library functions into, with only the members
// that Kotlin sources call with an explicit Composer (Kotlin can't pass a Composer to a @Composable
// function):
//   C = androidx.lifecycle.viewmodel.compose.ViewModelKt.viewModel(modelClass, owner, key, factory,
//       extras), the call hiltViewModel() makes; R8 had dropped the null key and the $changed and
//       $default words (passed as null, 0, 0).
//   c = androidx.compose.foundation.lazy.LazyListKt.LazyList(...), internal in Kotlin but a plain
//       public static method on the JVM; the arguments are handed on as written.
// Its other member, r (room's CursorUtil.getColumnIndexOrThrow), is called directly by its callers.
package E3;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class o_2 {
    private o_2() {
    }

    public static <VM extends ViewModel> VM C(Class<VM> modelClass, ViewModelStoreOwner owner,
            ViewModelProvider.Factory factory, CreationExtras extras, Composer composer) {
        return ViewModelKt.viewModel(modelClass, owner, null, factory, extras, composer, 0, 0);
    }

    @SuppressWarnings("unchecked")
    public static void c(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout,
            boolean isVertical, FlingBehavior flingBehavior, boolean userScrollEnabled, int beyondBoundsItemCount,
            Alignment.Horizontal horizontalAlignment, Arrangement.Vertical verticalArrangement,
            Alignment.Vertical verticalAlignment, Arrangement.Horizontal horizontalArrangement, Object content,
            Composer composer, int changed, int changed1, int defaults) {
        LazyListKt.LazyList(modifier, state, contentPadding, reverseLayout, isVertical, flingBehavior, userScrollEnabled,
                beyondBoundsItemCount, horizontalAlignment, verticalArrangement, verticalAlignment,
                horizontalArrangement, (Function1<? super LazyListScope, Unit>) content, composer, changed, changed1,
                defaults);
    }
}
