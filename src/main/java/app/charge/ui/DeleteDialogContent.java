package app.charge.ui;

public final class DeleteDialogContent implements w3.d_2 {
    public static final DeleteDialogContent INSTANCE = new DeleteDialogContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        S.p_2 composer = (S.p_2) obj;
        // When the low two bits of the second argument equal 2 and composer.D() holds, only
        // composer.R() runs and no text is drawn.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
            composer.R();
        } else {
            String str = M2.t_2.L(2131558878, composer);
            P.W3_2.b(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return i3.o_2.a;
    }
}
