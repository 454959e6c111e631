package com.solmeto.app.notify

import android.app.Notification
import android.content.Context
import android.widget.RemoteViews
import app.guidance.ManeuverTextParser
import app.ipc2.DispatchFunction
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/**
 * The last navigation notification MediaSessionListenerService saw (ChargeScreenKt.cachedLoader):
 * its texts, when it came (wall-clock ms) and what was parsed from its views.
 */
data class BatteryHealthState(
    val title: String?,
    val text: String?,
    val subText: String?,
    val ts: Long,
    val maneuver: Int?,
    val distance: String?,
    val street: String?,
    val bigTexts: List<String>,
    val maneuverResource: String?,
)

/** What parseCarMap reads from one notification; maneuver is a ManeuverTextParser id. */
data class CarMapInfo(
    val maneuver: Int?,
    val distance: String?,
    val street: String?,
    val bigTexts: List<String>,
    val maneuverResource: String?,
)

/** One action of a RemoteViews: the view, the setter called, its text or image resource name. */
data class RemoteViewNode(val viewId: Int, val method: String, val text: String?, val resourceName: String?)

/** Reads the navigator's notifications: extras, icon and the actions of its remote views. */
object ServiceComponentBuilderImpl {
    private val distanceRegex = Regex("^\\d+(?:[.,]\\d+)?\\s*(?:км|м|km|m)$", RegexOption.IGNORE_CASE)

    /** [resolver] turns a resource id of the posting package into its entry name (null: unknown). */
    fun parseCarMap(notif: Notification, resolver: DispatchFunction): CarMapInfo {
        val extras = notif.extras
        val nodes = scanRemoteViews(readRemoteViews(notif, "contentView"), resolver) +
            scanRemoteViews(readRemoteViews(notif, "bigContentView"), resolver)
        val texts = ArrayList<String>()
        fun add(t: CharSequence?) { t?.toString()?.trim()?.takeIf { it.isNotEmpty() && it !in texts }?.let { texts.add(it) } }
        add(extras.getCharSequence(Notification.EXTRA_TITLE))
        add(extras.getCharSequence(Notification.EXTRA_TEXT))
        nodes.forEach { add(it.text) }
        val bigTexts = ArrayList<String>()
        extras.getCharSequence(Notification.EXTRA_BIG_TEXT)?.toString()?.takeIf { it.isNotBlank() }?.let { bigTexts.add(it) }
        extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)?.forEach { l ->
            l?.toString()?.takeIf { it.isNotBlank() }?.let { bigTexts.add(it) }
        }
        // The small icon first, then the images of the views: the first one with a known maneuver
        // wins, else the first image name stays as the unmapped maneuver resource.
        val iconId = notif.smallIcon?.takeIf { it.type == android.graphics.drawable.Icon.TYPE_RESOURCE }?.resId
        val images = listOfNotNull(iconId?.let { resolver(it) as String? }) + nodes.mapNotNull { it.resourceName }
        val known = images.firstOrNull { ManeuverTextParser.iconManeuverIds.containsKey(it) }
        var maneuver = known?.let { ManeuverTextParser.iconManeuverIds[it] }
        if (maneuver == null) {
            maneuver = (texts + bigTexts).map { ManeuverTextParser.detectManeuverType(it) }.firstOrNull { it != 0 }
        }
        val distance = texts.firstOrNull { distanceRegex.matches(it) }
        val street = texts.firstOrNull { it != distance && ManeuverTextParser.detectManeuverType(it) == 0 }
        return CarMapInfo(maneuver, distance, street, bigTexts, known ?: images.firstOrNull())
    }

    /** The notification's RemoteViews under [field] ("contentView", "bigContentView"). */
    @Suppress("DEPRECATION")
    fun readRemoteViews(notif: Notification, field: String): RemoteViews? = when (field) {
        "contentView" -> notif.contentView
        "bigContentView" -> notif.bigContentView
        else -> runCatching { Notification::class.java.getField(field).get(notif) as RemoteViews? }.getOrNull()
    }

    /** The text and image actions the views hold, in order (an empty list when they can't be read). */
    fun scanRemoteViews(views: RemoteViews?, resolver: DispatchFunction): List<RemoteViewNode> {
        views ?: return emptyList()
        val actions = runCatching { fieldOf(views, "mActions") as List<*>? }.getOrNull() ?: return emptyList()
        val out = ArrayList<RemoteViewNode>()
        for (a in actions) {
            a ?: continue
            val method = (fieldOf(a, "mMethodName") ?: fieldOf(a, "methodName")) as? String ?: continue
            val value = fieldOf(a, "mValue") ?: fieldOf(a, "value")
            val viewId = (fieldOf(a, "mViewId") ?: fieldOf(a, "viewId")) as? Int ?: 0
            when {
                value is CharSequence -> out.add(RemoteViewNode(viewId, method, value.toString(), null))
                value is Int && method.contains("Image") -> out.add(RemoteViewNode(viewId, method, null, resolver(value) as String?))
            }
        }
        return out
    }

    private fun fieldOf(obj: Any, name: String): Any? {
        var c: Class<*>? = obj.javaClass
        while (c != null) {
            val f = runCatching { c.getDeclaredField(name) }.getOrNull()
            if (f != null) return runCatching { f.isAccessible = true; f.get(obj) }.getOrNull()
            c = c.superclass
        }
        return null
    }
}

/**
 * The listener's lane: one thread for the rich parse of each notification, the clock, and the last
 * rich result until it is flushed (at most every 3 s, when a notification goes away).
 */
class AssistantMessage(val clock: () -> Long = System::currentTimeMillis) {
    val scheduler: ExecutorCoroutineDispatcher =
        Executors.newSingleThreadScheduledExecutor { Thread(it, "NaviNotifLane") }.asCoroutineDispatcher()
    @Volatile var lastFlushTime = 0L
    @Volatile var latest: BatteryHealthState? = null

    fun flush() { latest = null }
}

/**
 * The rich task for one posted notification (run on the lane): the full parse with the posting
 * package's resources, views included.
 */
class DispatchTask(private val context: Context, private val notification: Notification, private val pkg: String) :
    () -> BatteryHealthState {
    override fun invoke(): BatteryHealthState {
        val res = runCatching { context.createPackageContext(pkg, 0).resources }.getOrNull()
        val parsed = ServiceComponentBuilderImpl.parseCarMap(notification, DispatchFunction(3, res))
        val extras = notification.extras
        return BatteryHealthState(
            extras.getCharSequence(Notification.EXTRA_TITLE)?.toString(),
            extras.getCharSequence(Notification.EXTRA_TEXT)?.toString(),
            extras.getCharSequence(Notification.EXTRA_SUB_TEXT)?.toString(),
            System.currentTimeMillis(), parsed.maneuver, parsed.distance, parsed.street, parsed.bigTexts,
            parsed.maneuverResource,
        )
    }
}
