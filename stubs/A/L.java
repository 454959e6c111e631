// Stands in for foundation's rememberLazyListState(initialFirstVisibleItemIndex,
// initialFirstVisibleItemScrollOffset) (LazyListStateKt.rememberLazyListState(int, int, Composer,
// int, int)), which R8 kept as A.L.a(index, composer, defaults) (it dropped the scroll offset, always
// defaulted, and $changed, passed as 0), for the Kotlin files: it is @Composable and a Kotlin file
// can't pass it a Composer.
package A;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.runtime.Composer;

public final class L {
    private L() {
    }

    public static LazyListState a(int initialFirstVisibleItemIndex, Composer composer, int defaults) {
        return LazyListStateKt.rememberLazyListState(initialFirstVisibleItemIndex, 0, composer, 0, defaults | 2);
    }
}
