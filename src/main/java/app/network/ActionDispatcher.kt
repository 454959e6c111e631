package app.network

import android.app.NotificationChannel
import app.settings.CommandUtil
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import app.cluster.ClusterSession
import app.ipc2.HelperClient
import app.ipc2.SeatWriteService
import app.llm.DrivingState
import app.rules.ActionItem
import app.split.SplitPair
import app.split.SplitSessionManager
import app.split.SplitSide
import app.voice.MusicDucker
import dagger.Lazy

/**
 * What the dispatcher asks of the voice request handler (`app.voice.VoiceRequestHandler`, which implements it):
 * speak a text, or hand a request to the assistant. The handler reaches the assistant, which reaches this
 * dispatcher again, so the dispatcher names only these two members.
 */
interface VoiceReplies {
    suspend fun speakReply(text: String): DispatchResult
    suspend fun handleRequest(query: String): DispatchResult
}

/**
 * Carries out one action (of a rule, a voice command or the agent): a vehicle command goes through
 * the safety check ([CommandUtil.buildCommandResponse]) and then to the car through
 * [seatWriteService] (allowlist, helper daemon); the other kinds open a URL, post a notification,
 * start a music app's mode, set up split screen, navigate, call, speak or ask the assistant.
 */
class ActionDispatcher(
    val seatWriteService: SeatWriteService,
    val helper: HelperClient,
    val context: Context,
    /** app.voice.VoiceRequestHandler (held lazily by the DI: it reaches back to this dispatcher), as [VoiceReplies]. */
    val voiceRequestHandler: Lazy<*>,
    val clusterSession: ClusterSession,
    val musicDucker: MusicDucker,
    val splitSessionManager: SplitSessionManager,
) {
    suspend fun dispatch(item: ActionItem, drivingState: DrivingState?): DispatchResult {
        val p = item.params()
        return when (item.kind) {
            "param" -> {
                // The safety check refuses before anything is sent.
                val refusal = CommandUtil.buildCommandResponse(item.command, drivingState)
                if (refusal != null) DispatchResult(false, refusal) else seatWriteService.write(item.command)
            }
            "url" -> startView(Uri.parse(p.optString("url")))
            "navigate" -> {
                val lat = p.optDouble("lat")
                val lon = p.optDouble("lon")
                startView(Uri.parse("geo:$lat,$lon?q=$lat,$lon(${Uri.encode(p.optString("name"))})"))
            }
            "call" -> {
                val action = if (p.optBoolean("autoDial", false)) Intent.ACTION_CALL else Intent.ACTION_DIAL
                start(Intent(action, Uri.parse("tel:" + p.optString("phone"))))
            }
            "app_launch" -> context.packageManager.getLaunchIntentForPackage(p.optString("packageName"))
                ?.let { start(it) } ?: DispatchResult(false, "no launcher: ${p.optString("packageName")}")
            "notification" -> notify(p.optString("title"), p.optString("text"))
            "speak" -> (voiceRequestHandler.get() as VoiceReplies).speakReply(p.optString("text"))
            "agent_query" -> (voiceRequestHandler.get() as VoiceReplies).handleRequest(p.optString("prompt"))
            "media_volume" -> {
                val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val payload = item.payload?.trim()
                val value = payload?.toIntOrNull() ?: return DispatchResult(false, "no volume level")
                // A signed payload ("+1", "-1": louder/quieter) is a step from the current volume, a bare one a level.
                val level = if (payload.startsWith("+") || payload.startsWith("-"))
                    audio.getStreamVolume(AudioManager.STREAM_MUSIC) + value else value
                audio.setStreamVolume(AudioManager.STREAM_MUSIC,
                    level.coerceIn(0, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0)
                DispatchResult(true)
            }
            "yandex_music" -> context.packageManager.getLaunchIntentForPackage(YANDEX_MUSIC)
                ?.let { start(it.putExtra("mode", p.optString("mode"))) }
                ?: DispatchResult(false, "not installed: $YANDEX_MUSIC")
            "split_screen" -> {
                val side = if (p.optString("side") == "left") SplitSide.LEFT else SplitSide.RIGHT
                splitSessionManager.startLocked(SplitPair(p.optString("narrow"), p.optString("wide"), side))
                DispatchResult(true)
            }
            "split_screen_close" -> {
                splitSessionManager.exitSplit()
                DispatchResult(true)
            }
            else -> DispatchResult(false, "unsupported action: ${item.kind}")
        }
    }

    private fun startView(uri: Uri): DispatchResult = start(Intent(Intent.ACTION_VIEW, uri))

    private fun start(intent: Intent): DispatchResult = try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        DispatchResult(true)
    } catch (e: Exception) {
        DispatchResult(false, e.message)
    }

    private fun notify(title: String, text: String): DispatchResult {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT))
        val n = android.app.Notification.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(text)
            .build()
        nm.notify((System.currentTimeMillis() and 0x7fffffff).toInt(), n)
        return DispatchResult(true)
    }

    companion object {
        private const val CHANNEL = "automation"
        private const val YANDEX_MUSIC = "ru.yandex.music"
    }
}
