/*
 * Holds three composable lambdas that are created once when the class initialises and shared by
 * every caller. filterChipLambda and tripFilterLambda are the labels of the two
 * ChargeButtonContent buttons, and deleteDialogLambda draws DeleteDialogContent's string.
 */
package app.charge.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ChargeFilterLambdas {

    public static final ComposableLambda filterChipLambda =
            new ComposableLambdaImpl(1081201397, false, ButtonContentLambda.Companion.getLinkLabel().getContent());

    public static final ComposableLambda tripFilterLambda =
            new ComposableLambdaImpl(-1310102221, false, ButtonContentLambda.Companion.getPlainLabel().getContent());

    public static final ComposableLambda deleteDialogLambda =
            new ComposableLambdaImpl(244126286, false, DeleteDialogContent.INSTANCE);

}
