package app.navigation;

import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Listeners set here are copied once in build(). Changes made after build() do not reach that destination.
 */
public final class DialogDestinationBuilder extends androidx.navigation.NavDestinationBuilder {
    public final androidx.navigation.compose.ComposeNavigator navigator;
    public final ComposableLambda key;
    public Function1 onShowListener;
    public Function1 onHideListener;
    public Function1 onDismissListener;
    public Function1 onCreateListener;
    public Function1 onBackListener;

    public DialogDestinationBuilder(androidx.navigation.compose.ComposeNavigator navigator, String route, ComposableLambda key) {
        super(navigator, route);
        this.navigator = navigator;
        this.key = key;
    }

    @Override
    public final androidx.navigation.NavDestination instantiateDestination() {
        return new DialogDestinationState(this.navigator, this.key);
    }

    @Override
    public final androidx.navigation.NavDestination build() {
        // The cast holds only when super.build() returns the object from instantiateDestination(),
        // which always builds a DialogDestinationState.
        DialogDestinationState destination = (DialogDestinationState) super.build();
        // Hand the builder's listeners over to the built destination
        destination.onShowListener = this.onShowListener;
        destination.onHideListener = this.onHideListener;
        destination.onDismissListener = this.onDismissListener;
        destination.onCreateListener = this.onCreateListener;
        destination.onBackListener = this.onBackListener;
        return destination;
    }
}
