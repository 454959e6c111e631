/*
 * Switches the status and navigation bars between light and dark appearance using only window
 * flags and the decor view's system UI visibility bits. The constructor's window is used without a
 * null check, so it must be non-null.
 */
package app.insets;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.insets.ContextUtils;

/**
 * Sets light system bar appearance through window flags and system UI visibility.
 */
public final class LegacyWindowController extends ContextUtils {
  public final Window window;

  public LegacyWindowController(Window window) {
    this.window = window;
  }

  @Override
  public final void setNavigationBarLight(boolean useLightNavigationBar) {
    Window window = this.window;

    // The light flag only takes effect when the window draws the bar backgrounds and the bar is
    // not translucent, so those window flags are set first. The dark branch clears only the light
    // bit and leaves the window flags as they were.
    if (useLightNavigationBar) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      View decorView = window.getDecorView();
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    } else {
      View decorView = window.getDecorView();
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -17);
    }
  }

  @Override
  public final void setStatusBarLight(boolean useLightStatusBar) {
    Window window = this.window;

    // Same steps as setNavigationBarLight, applied to the status bar flags.
    if (useLightStatusBar) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

      View decorView = window.getDecorView();
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    } else {
      View decorView = window.getDecorView();
      decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -8193);
    }
  }
}
