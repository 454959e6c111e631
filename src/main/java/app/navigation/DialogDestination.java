package app.navigation;

public final class DialogDestination extends K1.u_2 implements K1.d_2 {
    public final b1.o_2 queue;
    public final a0.b_2 key;

    /**
     * Every instance shares DialogNavKeys.dialogKey as its key.
     */
    public DialogDestination(DialogNavigator navigator) {
        super(navigator);
        this.queue = new b1.o_2(7);
        this.key = DialogNavKeys.dialogKey;
    }
}
