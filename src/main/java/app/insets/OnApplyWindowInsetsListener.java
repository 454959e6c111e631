package app.insets;

import android.view.View;

/**
 * Listener that receives a view together with its window insets.
 */
public interface OnApplyWindowInsetsListener {
  /**
   * Called with the target view; the result is a WindowInsetsCompat, not platform insets.
   */
  WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
