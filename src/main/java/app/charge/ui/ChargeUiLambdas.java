package app.charge.ui;

/**
 * Each field is built once, at class load, from a fixed numeric key and a ButtonContentLambda
 * value.
 */
public abstract class ChargeUiLambdas {

    public static final a0.b_2 tabSelectorLambda =
            new a0.b_2(184759563, ButtonContentLambda.TEXT_BUTTON_0, false);

    public static final a0.b_2 statsHeaderLambda =
            new a0.b_2(1307584056, ButtonContentLambda.BUTTON, false);

    public static final a0.b_2 emptyStateLambda =
            new a0.b_2(-1648786045, ButtonContentLambda.TEXT_BUTTON_2, false);

    public static final a0.b_2 chargeListLambda =
            new a0.b_2(-1043011263, ButtonContentLambda.TEXT_BUTTON_3, false);

}
