/*
 * Defers a lookup keyed by a string until the function is invoked, and returns either Compose
 * state seeded with key or a HelperDaemon result.
 */
package app.ui.actions;

import androidx.compose.runtime.SnapshotStateKt;
import com.solmeto.app.helper.HelperDaemon;
import kotlin.jvm.functions.Function0;

/**
 * Indexes 0 to 5 all return the same mutableStateOf result for key. Index 6 queries HelperDaemon,
 * and any other value executes key through HelperDaemon.
 */
public final class StringProvider implements Function0 {
    public StringProvider(String key, int index) {
        this.index = index;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            // Each call with an index from 0 to 5 creates a new state object whose initial value
            // is key. With structural equality, writing a string equal to the current one does not
            // count as a change.
            case 0:
                return SnapshotStateKt.mutableStateOf(key, SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                return SnapshotStateKt.mutableStateOf(key, SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                return SnapshotStateKt.mutableStateOf(key, SnapshotStateKt.structuralEqualityPolicy());
            case 3:
                return SnapshotStateKt.mutableStateOf(key, SnapshotStateKt.structuralEqualityPolicy());
            case 4:
                return SnapshotStateKt.mutableStateOf(key, SnapshotStateKt.structuralEqualityPolicy());
            case 5:
                return SnapshotStateKt.mutableStateOf(key, SnapshotStateKt.structuralEqualityPolicy());
            case 6:
                // Returns whatever HelperDaemon.query gives for key, without wrapping it in state.
                return HelperDaemon.query(key);
            default:
                return HelperDaemon.execute(key);
        }
    }

    public final String key;
    public final int index;

}
