package com.solmeto.app.cluster

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import clusterprobe.ClusterProbe
import app.cluster.ProbeCommand
import clusterprobe.ProbeEnvironment
import common.ContextCallbacks
import core.Callbacks
import device.DeviceBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ui.ScreenCallbacks

/**
 * Dev-only listener for the cluster probe. It only acts in builds whose version name ends in "-test".
 *
 * Extras: cmd, items (comma-separated), what, hold (1..120), secs (1..180), v.
 */
class ClusterProbeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action != "com.solmeto.app.CLUSTER_PROBE") return
        // Version name of this build; only -test builds run the probe.
        if (!"3.12".endsWith("-test")) return
        // Process-wide probe, created once under the companion lock.
        val probe = ClusterProbe.instance ?: synchronized(ClusterProbe) {
            ClusterProbe.instance ?: run {
                val applicationContext = context.applicationContext
                val sharedPreferences = applicationContext.getSharedPreferences("cluster_probe", 0)
                ClusterProbe(
                    DeviceBridge(),
                    ContextCallbacks(applicationContext, 21),
                    Callbacks(27),
                    ScreenCallbacks(applicationContext, 1),
                    ProbeEnvironment(applicationContext),
                    sharedPreferences,
                    CoroutineScope(SupervisorJob() + Dispatchers.IO)
                ).also { ClusterProbe.instance = it }
            }
        }
        val cmd = intent.getStringExtra("cmd").orEmpty().trim()
        // Out-of-range values are clamped, so hold=500 becomes 120 and hold=0 becomes 1. The
        // defaults are 20 and 30 when the extra is absent.
        val hold = intent.getIntExtra("hold", 20).coerceIn(1, 120)
        val secs = intent.getIntExtra("secs", 30).coerceIn(1, 180)
        val items = intent.getStringExtra("items").orEmpty()
            .split(",").map { it.trim() }.filter { it.isNotEmpty() }
        // what stays null when absent, unlike cmd, which becomes "".
        val what = intent.getStringExtra("what")?.trim()
        val v = intent.getIntExtra("v", 0)
        val command = ProbeCommand(cmd, hold, secs, items, what, v)
        // onReceive returns at once, and the command runs on the probe's IO scope.
        probe.scope.launch { probe.handle(command) }
    }
}
