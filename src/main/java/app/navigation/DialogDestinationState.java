package app.navigation;

import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Holds a key and five listener slots, which DialogDestinationBuilder.build() fills after
 * construction.
 */
public final class DialogDestinationState extends androidx.navigation.NavDestination {
    public final ComposableLambda dialogKey;
    public Function1 onShowListener;
    public Function1 onHideListener;
    public Function1 onDismissListener;
    public Function1 onCreateListener;
    public Function1 onBackListener;

    public DialogDestinationState(androidx.navigation.compose.ComposeNavigator navigator, ComposableLambda dialogKey) {
        super(navigator);
        this.dialogKey = dialogKey;
    }
}
