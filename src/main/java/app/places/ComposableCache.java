/*
 * Holds five composable lambdas that are built once in the static initializer and then reused, so
 * callers get the same instances each time.
 */
package app.places;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableCache {
    public static final ComposableLambda lambda0;
    public static final ComposableLambda lambda1;
    public static final ComposableLambda lambda2;
    public static final ComposableLambda lambda3;
    public static final ComposableLambda lambda4;

    static {
        PlaceIconLambda placeIconLambda = PlaceIconLambda.ICON_0;
        // Each ComposableLambdaImpl takes a fixed key, false for untracked, and a body. The first
        // four wrap the PlaceIconLambda singletons, and lambda4 wraps TextButtonContent.INSTANCE.
        ComposableLambda composableLambda = new ComposableLambdaImpl(352552143, false, placeIconLambda);
        lambda0 = composableLambda;
        lambda1 = new ComposableLambdaImpl(460941491, false, PlaceIconLambda.ICON_1);
        lambda2 = new ComposableLambdaImpl(-1770102678, false, PlaceIconLambda.ICON_2);
        lambda3 = new ComposableLambdaImpl(-2040539962, false, PlaceIconLambda.ICON_3);
        lambda4 = new ComposableLambdaImpl(-162037408, false, TextButtonContent.INSTANCE);
    }
}
