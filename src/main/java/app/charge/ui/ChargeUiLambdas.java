package app.charge.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Each field is built once, at class load, from a fixed numeric key and a ButtonContentLambda
 * value.
 */
public abstract class ChargeUiLambdas {

    public static final ComposableLambda tabSelectorLambda =
            new ComposableLambdaImpl(184759563, false, ButtonContentLambda.TEXT_BUTTON_0);

    public static final ComposableLambda statsHeaderLambda =
            new ComposableLambdaImpl(1307584056, false, ButtonContentLambda.BUTTON);

    public static final ComposableLambda emptyStateLambda =
            new ComposableLambdaImpl(-1648786045, false, ButtonContentLambda.TEXT_BUTTON_2);

    public static final ComposableLambda chargeListLambda =
            new ComposableLambdaImpl(-1043011263, false, ButtonContentLambda.TEXT_BUTTON_3);

}
