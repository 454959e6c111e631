/*
 * Switches the status and navigation bars between light and dark appearance. Each setter writes
 * the decor view's system UI visibility bits and also updates the window's WindowInsetsController
 * through InsetsAppearance. Each setter changes only its own bar's bit.
 */
package app.insets;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import app.insets.ContextUtils;

/**
 * {@link WindowInsetsController}-based implementation of {@link
 * ContextUtils}.
 */
public final class InsetsControllerApi30 extends ContextUtils {
  public final WindowInsetsController insetsController;

  public final Window window;

  /**
   * Dereferences window at once, so window must be non-null. The controller is read once here and
   * reused by every later call.
   */
  public InsetsControllerApi30(Window window) {
    this.insetsController = window.getInsetsController();
    this.window = window;
  }

  @Override
  public final void setStatusBarLight(boolean useLightStatusBar) {

    Window window = this.window;

    // In both branches the decor view flag is written before InsetsAppearance is called, so both
    // mechanisms get the same request.
    if (useLightStatusBar) {
      if (window != null) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
      InsetsAppearance.setStatusLight(this.insetsController);
    } else {
      if (window != null) {
        View decorView = window.getDecorView();
        // -8193 equals ~0x2000: clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and keeps every other bit.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -8193);
      }
      InsetsAppearance.clearStatusLight(this.insetsController);
    }
  }

  @Override
  public final void setNavigationBarLight(boolean useLightNavigationBar) {

    Window window = this.window;

    // Same order as setStatusBarLight: decor view bits first, then the controller.
    if (useLightNavigationBar) {
      if (window != null) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(
            decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
      }

      InsetsAppearance.setNavigationLight(this.insetsController);
    } else {
      if (window != null) {
        View decorView = window.getDecorView();
        // -17 equals ~0x10: clears SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR only.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -17);
      }

      InsetsAppearance.clearNavigationLight(this.insetsController);
    }
  }
}
