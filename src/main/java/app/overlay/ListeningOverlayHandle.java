/*
 * Owns a Compose view added to a WindowManager, together with its lifecycle owner, and tears both
 * down in one destroy call.
 */
package app.overlay;

import androidx.compose.ui.platform.ComposeView;

import android.view.WindowManager;

import com.solmeto.app.data.local.dao.DaoUtilsKt;

public final class ListeningOverlayHandle implements OverlayHandle {
    public final WindowManager windowManager;
    public final ComposeView overlayView;
    public final OverlayLifecycle lifecycleOwner;

    public ListeningOverlayHandle(WindowManager windowManager, ComposeView overlayComposeView, OverlayLifecycle overlayLifecycle) {
        this.windowManager = windowManager;
        this.overlayView = overlayComposeView;
        this.lifecycleOwner = overlayLifecycle;
    }

    @Override // app.overlay.OverlayHandle
    public final void destroy() {
        // A removeView failure, such as a view that is no longer attached, is only logged, so the
        // lifecycle below still moves to DESTROYED.
        try {
            this.windowManager.removeView(this.overlayView);
        } catch (Exception e) {
            DaoUtilsKt.logWarning("hide failed: ", e.getMessage(), "ListeningOverlay");
        }
        this.lifecycleOwner.destroyLifecycle();
    }
}
