package app.insets;

/**
 * The base of the app's copies of androidx.core's window-insets controllers ({@link LegacyWindowController},
 * {@link InsetsControllerApi30}; the library's WindowInsetsControllerCompat.Impl): light status and navigation bars.
 * Another class than app.settings.ContextUtils, which only shares the simple name.
 */
public abstract class ContextUtils {
    public abstract void setStatusBarLight(boolean light);

    public abstract void setNavigationBarLight(boolean light);
}
