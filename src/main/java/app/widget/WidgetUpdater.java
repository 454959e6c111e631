/*
 * Collects snapshots and flags into WidgetController's shared Compose states. Mode 0 copies each
 * WidgetSnapshot field into its state holder, resizes and re-clamps the overlay window when the
 * scale changes, and shows, hides or removes the overlay. Mode 1 only stores a Boolean in
 * isPending. Both instances are shared singletons with no state of their own.
 */
package app.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import androidx.compose.runtime.MutableState;
import app.llm.DrivingState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class WidgetUpdater implements FlowCollector {
	public static final WidgetUpdater CONTROLLER_UPDATE = new WidgetUpdater(0);
	public static final WidgetUpdater VISIBILITY_UPDATE = new WidgetUpdater(1);
	public final int mode;

	public WidgetUpdater(int mode) {
		this.mode = mode;
	}

	@Override
	public final Object emit(Object value, Continuation completion) {
		switch (this.mode) {
			case 0 -> {
				WidgetSnapshot model = (WidgetSnapshot) value;
				MutableState levelState = WidgetController.chargeLevelState;
				DrivingState drivingState = model.data;
				// A null DrivingState sets the charge level, rate, eta and trip kWh states to null
				// instead of keeping their old values.
				levelState.setValue(drivingState != null ? drivingState.chargeLevel : null);
				WidgetController.rangeState.setValue(model.range);
				MutableState rateState = WidgetController.chargeRateState;
				DrivingState drivingState2 = model.data;
				rateState.setValue(drivingState2 != null ? drivingState2.chargeRate : null);
				MutableState etaState = WidgetController.chargeEtaState;
				DrivingState drivingState3 = model.data;
				etaState.setValue(drivingState3 != null ? drivingState3.chargeEta : null);
				MutableState kwhState = WidgetController.tripKwhState;
				DrivingState drivingState4 = model.data;
				kwhState.setValue(drivingState4 != null ? drivingState4.tripKwh : null);
				WidgetController.sessionStartedAtState.setValue(model.sessionStartedAt);
				WidgetController.tripDistanceState.setValue(model.tripDistanceKm);
				WidgetController.consumptionState.setValue(model.consumption.value);
				WidgetController.chargeSessionState.setValue(model.consumption.session);
				MutableState alphaStateRef = WidgetController.widgetAlphaState;
				float alpha = model.alpha;
				alphaStateRef.setValue(Float.valueOf(alpha));
				MutableState scaleStateRef = WidgetController.widgetScaleState;
				float currentScale = ((Number) scaleStateRef.getValue()).floatValue();
				float scale = model.scale;
				// The window is resized only when the scale differs from the stored one, so
				// repeated snapshots with the same scale cause no layout pass.
				if (currentScale != scale) {
					scaleStateRef.setValue(Float.valueOf(scale));
					WidgetController oldVm12 = WidgetController.INSTANCE;
					float scale2 = model.scale;
					// Holds the controller's monitor while reading the shared view, params and
					// window manager and while writing widgetWidth and widgetHeight. If the view,
					// params, manager or context is missing, the resize is skipped although the
					// new scale is already stored.
					synchronized (oldVm12) {
						View view = WidgetController.widgetView;
						if (view != null) {
							WindowManager.LayoutParams params = WidgetController.layoutParams;
							if (params != null) {
								ViewManager wm = WidgetController.windowManager;
								if (wm != null) {
									Context ctx = view.getContext();
									if (ctx != null) {
										DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
										// Resize the overlay to the new scale and keep it on screen
										int baseW = (int) (WidgetController.dp(ctx, 260) * scale2);
										int baseH = (int) (WidgetController.dp(ctx, 108) * scale2);
										WidgetController.widgetWidth = baseW;
										WidgetController.widgetHeight = baseH;
										params.width = baseW;
										params.height = baseH;
										int curX = params.x;
										int curY = params.y;
										int screenW = dm.widthPixels;
										int screenH = dm.heightPixels;
										// Clamps the top-left corner so the whole overlay stays on
										// screen. With a 1080-pixel-wide screen and a 780-pixel
										// width, maxX is 300 and an x of 500 becomes 300; a widget
										// wider than the screen pins x to 0.
										int maxX = Math.max(0, screenW - baseW);
										int maxY = Math.max(0, screenH - baseH);
										int newX = RangesKt.coerceIn(curX, 0, maxX);
										int newY = RangesKt.coerceIn(curY, 0, maxY);
										params.x = newX;
										params.y = newY;
										try {
											ViewManager windowMgr = wm;
											View root = WidgetController.rootLayout;
											if (root == null) {
												root = view;
											}
											// Prefers rootLayout over the widget view. A failed
											// update is only logged, and the new sizes stay in
											// params.
											windowMgr.updateViewLayout(root, params);
										} catch (Exception e) {
											Log.w("WidgetController", "updateViewLayout scale: " + e.getMessage());
										}
										if (WidgetController.expandedState.getValue().booleanValue()) {
											oldVm12.collapse();
											oldVm12.expand();
										}
									}
								}
							}
						}
					}
				}
				boolean hideOverlay = model.hideOverlay;
				View rootView = WidgetController.rootLayout;
				if (rootView != null) {
					// 8 and 0 are View.GONE and View.VISIBLE. A hidden overlay also has its views
					// removed through removeOverlayViews.
					rootView.setVisibility(hideOverlay ? 8 : 0);
				}
				if (hideOverlay) {
					WidgetController oldVm13 = WidgetController.INSTANCE;
					WidgetController.removeOverlayViews();
				}
				return Unit.INSTANCE;
			}
			default -> {
				Boolean visible = (Boolean) value;
				WidgetController.isPending.setValue(visible);
				return Unit.INSTANCE;
			}
		}
	}
}
