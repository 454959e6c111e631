/*
 * Runnable that performs one of two widget actions chosen by kind. Kind 0 hides the widget until
 * the next launch unless the owner is mid-drag; any other kind clears the owner's pending tap and
 * toggles WidgetController between expanded and collapsed.
 */
package app.widget;

import android.content.Context;
import android.widget.Toast;

import com.solmeto.app.R;

public final class WidgetTask implements Runnable {
	public final int kind;
	public final WidgetTouchListener owner;

	public WidgetTask(WidgetTouchListener onDestroy, int hops) {
		this.kind = hops;
		this.owner = onDestroy;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				if (!this.owner.dragging) {
					this.owner.settings.prefs.edit().putBoolean("widget_hidden_until_launch", true).apply();
					WidgetController controller = WidgetController.INSTANCE;
					controller.destroy();
					// A toast failure is swallowed, since the preference write and destroy have
					// already taken effect.
					try {
						Context ctx = this.owner.context;
						Toast.makeText(ctx, ctx.getString(R.string.widget_hidden_toast), Toast.LENGTH_SHORT).show();
					} catch (Exception ignored) {
					}
				}
				break;
			default:
				this.owner.tapTask = null;
				WidgetController controller2 = WidgetController.INSTANCE;
				if (WidgetController.expandedState.getValue().booleanValue()) {
					controller2.collapse();
				} else {
					controller2.expand();
				}
				break;
		}
	}
}
