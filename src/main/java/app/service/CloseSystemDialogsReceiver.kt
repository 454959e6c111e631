package app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.split.SplitOverlayController

/**
 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS while the split pill's picker is up (kind 1, the
 * overlay controller): home or recents closes the picker and takes the pill down.
 */
class CloseSystemDialogsReceiver(private val kind: Int, private val target: Any?) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_CLOSE_SYSTEM_DIALOGS) return
        if (kind == 1) (target as? SplitOverlayController)?.hidePill()
    }
}

typealias SystemDialogReceiver = CloseSystemDialogsReceiver
