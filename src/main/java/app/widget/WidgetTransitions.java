package app.widget;

/**
 * Both overlay bodies are wrapped once at class load, so every composition reuses the same
 * instances.
 */
public abstract class WidgetTransitions {
	public static final a0.b_2 content;
	public static final a0.b_2 preview;

	static {
		content = new a0.b_2(1761113153, OverlayContent.CONTENT, false);
		preview = new a0.b_2(-836802471, OverlayContent.PREVIEW, false);
	}
}
