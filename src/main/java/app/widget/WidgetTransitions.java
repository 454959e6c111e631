/*
 * Wraps OverlayContent's two bodies as Compose lambdas, each with its own fixed group key and
 * created untracked.
 */
package app.widget;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class WidgetTransitions {
	public static final ComposableLambda content;
	public static final ComposableLambda preview;

	static {
		content = new ComposableLambdaImpl(1761113153, false, OverlayContent.CONTENT);
		preview = new ComposableLambdaImpl(-836802471, false, OverlayContent.PREVIEW);
	}
}
