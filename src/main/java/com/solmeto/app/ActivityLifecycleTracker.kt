/*
 * Tracks whether the app has any resumed activity, not counting SplitStageActivity, and switches
 * the floating widget between in-app and overlay modes. On the zero-to-one transition it migrates
 * a legacy tap preference and clears the hidden-until-launch flag. It also marks WidgetController
 * as foreground, destroying it unless a restore was requested, and opens the picker. When the last
 * counted activity pauses, it clears the foreground flag and closes the picker. It then repeats
 * the migration and shows the overlay widget if that is enabled and overlay permission is granted.
 * WidgetController's flags are only touched while holding its monitor.
 */
package com.solmeto.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import com.solmeto.app.split.SplitStageActivity
import app.split.SplitOverlayController
import app.widget.WidgetController

class ActivityLifecycleTracker(
    private val application: SolmeToApp,
    private val widgetController: SplitOverlayController
) : Application.ActivityLifecycleCallbacks {

    // Number of resumed activities, SplitStageActivity not counted.
    private val activityCounter = ActivityCounter()

    override fun onActivityResumed(activity: Activity) {
        // The comparison is by exact class, so a subclass of SplitStageActivity would still be
        // counted.
        if (activity::class.java == SplitStageActivity::class.java) return
        // A resume while another activity is already counted, taking the count to 2, skips this
        // setup.
        if (++activityCounter.count == 1) {
            val prefs = application.getSharedPreferences(
                "solmeto_widget", Context.MODE_PRIVATE
            )
            // Move the legacy navigator tap setting over to the zoning key.
            if (prefs.contains("widget_left_tap_navigator")) {
                // The removal and the copy share one editor, so they are applied together. An
                // existing zoning value is never overwritten.
                val edit = prefs.edit().remove("widget_left_tap_navigator")
                if (!prefs.contains("widget_left_tap_zoning")) {
                    edit.putBoolean(
                        "widget_left_tap_zoning",
                        prefs.getBoolean("widget_left_tap_navigator", false)
                    )
                }
                edit.apply()
            }
            prefs.edit()
                .putBoolean("widget_hidden_until_launch", false)
                .apply()
            // Holding the lock keeps the restoreRequested check and destroy together with the
            // foreground flag update.
            synchronized(WidgetController) {
                WidgetController.appInForeground = true
                if (!WidgetController.restoreRequested) {
                    WidgetController.destroy()
                }
            }
            widgetController.setPickerOpen(true)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity::class.java == SplitStageActivity::class.java) return
        if (--activityCounter.count > 0) return
        // Clamping repairs an unmatched pause, for example -1 back to 0, so the next resume
        // reaches 1 again.
        activityCounter.count = 0
        synchronized(WidgetController) { WidgetController.appInForeground = false }
        widgetController.setPickerOpen(false)
        val prefs = application.getSharedPreferences(
            "solmeto_widget", Context.MODE_PRIVATE
        )
        // Move the legacy navigator tap setting over to the zoning key.
        if (prefs.contains("widget_left_tap_navigator")) {
            val edit = prefs.edit().remove("widget_left_tap_navigator")
            if (!prefs.contains("widget_left_tap_zoning")) {
                edit.putBoolean(
                    "widget_left_tap_zoning",
                    prefs.getBoolean("widget_left_tap_navigator", false)
                )
            }
            edit.apply()
        }
        val enabled = prefs.getBoolean("floating_widget_enabled", false)
        // Without overlay permission, or with the preference off, no widget is shown.
        if (enabled && Settings.canDrawOverlays(application)) {
            WidgetController.show(application)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
