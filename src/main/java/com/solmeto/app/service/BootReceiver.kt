package com.solmeto.app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The head unit's boot (ACTION_BOOT_COMPLETED): starts [TrackingService] marked as a boot start
 * ([TrackingService.EXTRA_FROM_BOOT]), so that its cold start runs the boot power-save grant.
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        context.startForegroundService(Intent(context, TrackingService::class.java).putExtra(TrackingService.EXTRA_FROM_BOOT, true))
    }
}
