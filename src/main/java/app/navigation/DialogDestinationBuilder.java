package app.navigation;

import kotlin.jvm.functions.Function1;

/**
 * Listeners set here are copied once in a(). Changes made after a() do not reach that destination.
 */
public final class DialogDestinationBuilder extends K1.v_2 {
    public final L1.i_2 navigator;
    public final a0.b_2 key;
    public Function1 onShowListener;
    public Function1 onHideListener;
    public Function1 onDismissListener;
    public Function1 onCreateListener;
    public Function1 onBackListener;

    public DialogDestinationBuilder(L1.i_2 navigator, String route, a0.b_2 key) {
        super(navigator, route);
        this.navigator = navigator;
        this.key = key;
    }

    @Override
    public final K1.u_2 b() {
        return new DialogDestinationState(this.navigator, this.key);
    }

    @Override
    public final K1.u_2 a() {
        // The cast holds only when super.a() returns the object from b(), which always builds a
        // DialogDestinationState.
        DialogDestinationState destination = (DialogDestinationState) super.a();
        // Hand the builder's listeners over to the built destination
        destination.onShowListener = this.onShowListener;
        destination.onHideListener = this.onHideListener;
        destination.onDismissListener = this.onDismissListener;
        destination.onCreateListener = this.onCreateListener;
        destination.onBackListener = this.onBackListener;
        return destination;
    }
}
