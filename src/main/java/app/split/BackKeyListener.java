/*
 * Key listener that turns a Back key release into a call to the pill view's onDismiss; all other
 * keys are left unhandled.
 */
package app.split;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    public final SplitPillView host;

    public BackKeyListener(SplitPillView host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Canceled events return false, so the key passes on to other handlers.
        if (event.isCanceled() || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Back is consumed on press and release; only the release dismisses.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            host.onDismiss.invoke();
        }
        return true;
    }
}
