package app.navigation;

import kotlin.jvm.functions.Function1;

/**
 * Holds a key and five listener slots, which DialogDestinationBuilder.a() fills after
 * construction.
 */
public final class DialogDestinationState extends K1.u_2 {
    public final a0.b_2 dialogKey;
    public Function1 onShowListener;
    public Function1 onHideListener;
    public Function1 onDismissListener;
    public Function1 onCreateListener;
    public Function1 onBackListener;

    public DialogDestinationState(L1.i_2 navigator, a0.b_2 dialogKey) {
        super(navigator);
        this.dialogKey = dialogKey;
    }
}
