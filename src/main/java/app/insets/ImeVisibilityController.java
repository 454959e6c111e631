/*
 * Hides and shows the soft keyboard for the view held in view, preferring that view's
 * WindowInsetsController and otherwise deferring to the inherited InputController behaviour. hide
 * registers a ControllableInsetsListener with a fresh flag. If the flag is still unset, it also
 * hides through InputMethodManager. It then unregisters the listener and asks the controller to
 * hide the IME. show asks the controller, when there is one, and always ends in super.show.
 */
package app.insets;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import app.input.InputController;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@link InputController} that shows and hides the IME through the view's
 * {@link WindowInsetsController} when one is available.
 */
public final class ImeVisibilityController extends InputController {

    /**
     * Set from outside after construction. While it is null, hide goes straight to super.hide and
     * show only calls super.show.
     */
    public View view;

    @Override
    public final void hide() {

        WindowInsetsController insetsController = null;
        View view = this.view;

        if (view != null) {
            insetsController = view.getWindowInsetsController();
        }

        if (insetsController != null) {

            AtomicBoolean onApplyWindowInsetsHasRun = new AtomicBoolean(false);
            ControllableInsetsListener listener = new ControllableInsetsListener(onApplyWindowInsetsHasRun);

            insetsController.addOnControllableInsetsChangedListener(listener);

            // Fall back to InputMethodManager when the listener has not set the flag
            if (!onApplyWindowInsetsHasRun.get() && view != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // The listener lives only for this call. The controller hide below runs whether or not
            // the InputMethodManager path ran.
            insetsController.removeOnControllableInsetsChangedListener(listener);

            insetsController.hide(WindowInsets.Type.ime());
        } else {
            // Legacy fallback
            super.hide();
        }
    }

    @Override
    public final void show() {

        WindowInsetsController insetsController = null;
        View view = this.view;

        // Only queried on releases before Android 13; the result is not used
        if (view != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.isActive();
        }

        if (view != null) {
            insetsController = view.getWindowInsetsController();
        }

        // Show keyboard
        if (insetsController != null) {
            insetsController.show(WindowInsets.Type.ime());
        }

        // Runs even after a controller show, so both mechanisms are asked to show the keyboard.
        super.show();
    }

    public ImeVisibilityController(int contentViewId, Object activity) {
        super(contentViewId, activity);
    }
}
