package com.solmeto.app.lane

import android.util.Log
import com.solmeto.app.notify.AssistantMessage
import com.solmeto.app.notify.DispatchTask

/** Runs one rich task on the lane and keeps its result as the lane's latest; a failure is logged. */
class LaneRunnable(private val lane: AssistantMessage, private val task: DispatchTask) : Runnable {
    override fun run() {
        try {
            lane.latest = task()
        } catch (t: Throwable) {
            Log.w("NaviNotifLane", "rich task failed", t)
        }
    }
}
