package app.service

import android.content.ComponentName
import android.service.notification.NotificationListenerService
import app.cluster.AppComponents
import com.solmeto.app.media.MediaSessionListenerService
import com.solmeto.app.service.TrackingService
import dagger.hilt.android.EntryPointAccessors
import kotlin.coroutines.Continuation

/**
 * What a start-up [ServiceCheck] does while its probe fails, by [kind]: 0 the notification listener (asks the
 * system to rebind [MediaSessionListenerService]), 1 READ_LOGS (the tree has no way to grant it: only noted),
 * 2 the key accessibility service (the helper daemon enables it, as the voice switch does: app.settings.VoiceEnableJob).
 * Answers what it did, for the check's log. [completion] is the decompiled lambda's creation continuation (unused).
 */
class StartupGate(
    private val service: TrackingService,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> String {
    override suspend fun invoke(): String = when (kind) {
        0 -> {
            NotificationListenerService.requestRebind(ComponentName(service, MediaSessionListenerService::class.java))
            "rebind requested"
        }
        1 -> "no grant path"
        else -> if (!service.helperBootstrap.ensureRunning()) "helper not running"
            else "a11y enable: ${EntryPointAccessors.fromApplication(service, AppComponents::class.java).helperClient().callTx16()}"
    }
}
