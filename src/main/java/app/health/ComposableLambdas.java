/*
 * Exposes the two ComposableContentLambda bodies as singleton ComposableLambdaImpl instances, each
 * under a fixed key with tracking off.
 */
package app.health;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas {
    public static final ComposableLambda firstContent = new ComposableLambdaImpl(-644472954, false, ComposableContentLambda.FIRST);
    public static final ComposableLambda secondContent = new ComposableLambdaImpl(-1220756817, false, ComposableContentLambda.SECOND);
}
