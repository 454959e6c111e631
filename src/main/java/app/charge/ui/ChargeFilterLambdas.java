package app.charge.ui;

public abstract class ChargeFilterLambdas {

    public static final a0.b_2 filterChipLambda =
            new a0.b_2(1081201397, ButtonContentLambda.TEXT_BUTTON_4, false);

    public static final a0.b_2 tripFilterLambda =
            new a0.b_2(-1310102221, ButtonContentLambda.TEXT_BUTTON_5, false);

    /**
     * Unlike its siblings, this entry uses DeleteDialogContent.INSTANCE rather than a
     * ButtonContentLambda value.
     */
    public static final a0.b_2 deleteDialogLambda =
            new a0.b_2(244126286, DeleteDialogContent.INSTANCE, false);

}
