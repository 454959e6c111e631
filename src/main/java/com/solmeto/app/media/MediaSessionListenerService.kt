package com.solmeto.app.media

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import app.guidance.CommandDefs
import app.ipc2.DispatchFunction
import com.solmeto.app.lane.LaneRunnable
import com.solmeto.app.notify.AssistantMessage
import com.solmeto.app.notify.BatteryHealthState
import com.solmeto.app.notify.DispatchTask
import com.solmeto.app.notify.ServiceComponentBuilderImpl
import app.ui.summary.ChargeScreenKt
import java.util.concurrent.ScheduledExecutorService

/**
 * Слушатель уведомлений: разбирает уведомления отслеживаемых пакетов
 * и публикует последний снимок в ChargeScreenKt.cachedLoader.
 */
class MediaSessionListenerService : NotificationListenerService() {

    /**
     * Created in onCreate and cleared in onDestroy. While it is null, notifications are published
     * directly on the callback thread with no lane task.
     */
    private var lane: AssistantMessage? = null
    /**
     * Only successful lookups are stored, so a package whose context cannot be created is looked
     * up again on every notification.
     */
    private val resourcesCache = java.util.concurrent.ConcurrentHashMap<String, android.content.res.Resources>()

    override fun onCreate() {
        super.onCreate()
        lane = AssistantMessage()
    }

    override fun onDestroy() {
        // After shutdownNow, any later execute on this executor throws RejectedExecutionException,
        // which onNotificationPosted catches.
        lane?.let { (it.scheduler.executor as ScheduledExecutorService).shutdownNow() }
        lane = null
        super.onDestroy()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        try {
            if (sbn.packageName !in CommandDefs.trackedPackages) return
            val n = sbn.notification
            val pkg = sbn.packageName
            val extras = n.extras

            // A notification counts as media playback if it has a media session extra, the
            // transport category, or a MediaStyle template. Such notifications are ignored.
            val isMediaPlayback = extras.containsKey(
                android.app.Notification.EXTRA_MEDIA_SESSION
            ) ||
                n.category == android.app.Notification.CATEGORY_TRANSPORT ||
                extras.getString(android.app.Notification.EXTRA_TEMPLATE)
                    ?.contains("MediaStyle") == true
            if (isMediaPlayback) return

            val l = lane
            if (l != null) {
                // The rich task runs on the lane executor, while publishMediaSession still runs on
                // this thread. A rejected task does not stop publishing.
                val task = DispatchTask(this, n, pkg)
                try {
                    (l.scheduler.executor as ScheduledExecutorService).execute(LaneRunnable(l, task))
                } catch (_: java.util.concurrent.RejectedExecutionException) {
                    android.util.Log.w("NaviNotifLane", "lane rejected rich task (shutting down)")
                }
                try {
                    // A publishing failure is swallowed here so the lane path returns normally.
                    publishMediaSession(n, pkg)
                } catch (_: Throwable) {}
                return
            }
            publishMediaSession(n, pkg)
        } catch (_: Throwable) {}
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        try {
            if (sbn.packageName !in CommandDefs.trackedPackages) return
            val l = lane
            if (l != null) {
                // Сброс не чаще одного раза в 3 секунды
                l.clock.invoke().also { now ->
                    if (now - l.lastFlushTime >= 3000L) {
                        // The time is recorded before flush, so a flush that throws still waits
                        // out the 3000 ms window. For example, after a flush at 1000, a removal at
                        // 3500 is skipped and one at 4000 flushes.
                        l.lastFlushTime = now
                        l.flush()
                    }
                }
                try {
                    val pkg = sbn.packageName
                    if (pkg in CommandDefs.trackedPackages) {
                        ChargeScreenKt.cachedLoader = null
                    }
                } catch (_: Throwable) {}
                return
            }
            val pkg = sbn.packageName
            if (pkg in CommandDefs.trackedPackages) {
                ChargeScreenKt.cachedLoader = null
            }
        } catch (_: Throwable) {}
    }

    /**
     * If no package context can be created, DispatchFunction receives null resources.
     */
    private fun resourcesFor(pkg: String): DispatchFunction {
        val cached = resourcesCache[pkg]
        if (cached != null) return DispatchFunction(this, cached)
        val res = kotlin.runCatching { createPackageContext(pkg, 0).resources }.getOrNull()
        if (res != null) resourcesCache[pkg] = res
        return DispatchFunction(this, res)
    }

    private fun publishMediaSession(notif: android.app.Notification, pkg: String) {
        val extras = notif.extras
        val f = resourcesFor(pkg)
        // A parser exception becomes null and follows the same path as an empty parse.
        val parsed = kotlin.runCatching {
            ServiceComponentBuilderImpl.parseCarMap(notif, f)
        }.getOrNull()
        // Если parseCarMap не дал ни maneuver, ни distance, ни bigTexts
        // (или дал только ресурс манёвра) — сканируем contentView и
        // bigContentView напрямую.
        if (parsed == null || (parsed.maneuver == null && parsed.distance == null && parsed.bigTexts.isEmpty()) ||
            (parsed.maneuver == null && parsed.maneuverResource != null)) {
            kotlin.runCatching {
                val contentNodes = ServiceComponentBuilderImpl.scanRemoteViews(
                    ServiceComponentBuilderImpl.readRemoteViews(notif, "contentView"), f)
                val bigNodes = ServiceComponentBuilderImpl.scanRemoteViews(
                    ServiceComponentBuilderImpl.readRemoteViews(notif, "bigContentView"), f)
                contentNodes.toString()
                bigNodes.toString()
            }.getOrNull()
        }
        val title = extras.getCharSequence(android.app.Notification.EXTRA_TITLE)?.toString()
        val text = extras.getCharSequence(android.app.Notification.EXTRA_TEXT)?.toString()
        val subText = extras.getCharSequence(android.app.Notification.EXTRA_SUB_TEXT)?.toString()
        // The ts field holds wall-clock milliseconds.
        val now = System.currentTimeMillis()

        if (pkg in CommandDefs.trackedPackages) {
            val hasParsed = parsed != null && (
                parsed.maneuver != null || parsed.distance != null ||
                    parsed.bigTexts.isNotEmpty()
            )
            // With nothing non-blank and nothing parsed, the previous snapshot in cachedLoader is
            // kept.
            if (!title.isNullOrBlank() || !text.isNullOrBlank() ||
                !subText.isNullOrBlank() || hasParsed) {
                ChargeScreenKt.cachedLoader = BatteryHealthState(
                    title = title,
                    text = text,
                    subText = subText,
                    ts = now,
                    maneuver = parsed?.maneuver,
                    distance = parsed?.distance,
                    street = parsed?.street,
                    bigTexts = parsed?.bigTexts ?: emptyList(),
                    maneuverResource = parsed?.maneuverResource
                )
            }
        }
    }
}
