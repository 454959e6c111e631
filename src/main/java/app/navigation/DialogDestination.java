package app.navigation;

import androidx.compose.runtime.internal.ComposableLambda;

public final class DialogDestination extends androidx.navigation.NavDestination implements androidx.navigation.FloatingWindow {
    public final androidx.compose.ui.window.DialogProperties queue;
    public final ComposableLambda key;

    /**
     * Every instance shares DialogNavKeys.dialogKey as its key.
     */
    public DialogDestination(DialogNavigator navigator) {
        super(navigator);
        this.queue = new androidx.compose.ui.window.DialogProperties();
        this.key = DialogNavKeys.dialogKey;
    }
}
