/*
 * Holds four composable lambdas, each wrapping the content of one ButtonContentLambda label style.
 * They are built once when the class initialises and reused wherever they are referenced.
 */
package app.charge.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ChargeUiLambdas {

    /**
     * The second constructor argument is false for all four, so none is created as a tracked
     * lambda.
     */
    public static final ComposableLambda tabSelectorLambda =
            new ComposableLambdaImpl(184759563, false, ButtonContentLambda.Companion.getMutedLabel().getContent());

    public static final ComposableLambda statsHeaderLambda =
            new ComposableLambdaImpl(1307584056, false, ButtonContentLambda.Companion.getFilledButtonLabel().getContent());

    public static final ComposableLambda emptyStateLambda =
            new ComposableLambdaImpl(-1648786045, false, ButtonContentLambda.Companion.getAccentLabel().getContent());

    public static final ComposableLambda chargeListLambda =
            new ComposableLambdaImpl(-1043011263, false, ButtonContentLambda.Companion.getSecondMutedLabel().getContent());

}
