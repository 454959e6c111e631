/*
 * Holds one static composable lambda wrapping PillContent.INSTANCE, created once when the class
 * loads.
 */
package app.split;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class SplitTheme {
    public static final ComposableLambda style = new ComposableLambdaImpl(-1880477282, false, PillContent.INSTANCE);
}
