/*
 * Reads a navigation app's on-screen views through the accessibility tree and turns them into one
 * GuidanceParser result. parseGuidance checks the window's package and pulls the maneuver,
 * distance, street, arrival-time, total-distance and speed-limit texts by view id, through
 * findText or loops like it. It then converts them into numbers for a GuidanceInfo wrapped in
 * Guidance, or returns UnsupportedApp or GuidanceNone. Each lookup recycles every node it gets
 * back and swallows exceptions, so one bad node yields null instead of a crash. Separately,
 * logNavTreeSnapshot writes a size-limited dump of the tree, rate-limited through volatile state
 * kept in the companion object.
 */
package app.guidance

import android.view.accessibility.AccessibilityNodeInfo
import app.automation.ActionDispatcher

/**
 * Sealed, so the set of result kinds is closed; the companion object holds every parsing helper
 * and the shared state.
 */
sealed class GuidanceParser {

    companion object {
        @Volatile var enabled = true
        @Volatile var paused = false
        @Volatile var debugEnabled = false

        @Volatile var lastUpdateAtMs = 0L

        // Navigation id and time of the last tree snapshot log.
        @Volatile var lastNavId = Int.MIN_VALUE
        @Volatile var lastTreeDumpAtMs = 0L

        /**
         * Invoked like a function with each finished log line.
         */
        val logger = ActionDispatcher(3)

        /**
         * Appends each node's short id (the part after ":id/"), plus ":t" and the text length when
         * the text is non-empty, then recurses depth-first into the children; for example, an id
         * "pkg:id/road" with text "Main" appends " road:t4". budget is a one-element array, so
         * every recursive call decrements the same counter, and once it reaches zero no further
         * nodes are visited. Each child is recycled in finally even if its dump throws. The node
         * passed in is left for the caller.
         */
        fun dumpNode(info: AccessibilityNodeInfo, sb: StringBuilder, budget: IntArray) {
            if (budget[0] <= 0) return
            budget[0]--

            val id = runCatching { info.viewIdResourceName }.getOrNull()
            if (id != null) {
                val short = id.substringAfter(":id/")
                val txtLen = runCatching { info.text?.length }.getOrNull() ?: 0
                sb.append(' ').append(short)
                if (txtLen > 0) sb.append(":t").append(txtLen)
            }

            val childCount = runCatching { info.childCount }.getOrNull() ?: 0
            for (i in 0 until childCount) {
                if (budget[0] <= 0) return
                val child = runCatching { info.getChild(i) }.getOrNull() ?: continue
                try { dumpNode(child, sb, budget) } finally { runCatching { child.recycle() } }
            }
        }

        /**
         * Returns early for ids of zero or below, for an id equal to the last one logged, and for
         * any call within 30 000 ms of the previous dump. lastNavId starts at Int.MIN_VALUE, so
         * the first positive id always passes. Both fields are updated before dumping, so a dump
         * that throws still counts toward the limit.
         */
        fun logNavTreeSnapshot(info: AccessibilityNodeInfo, navId: Int, now: Long) {
            if (navId <= 0) return
            if (navId == lastNavId) return
            if (now - lastTreeDumpAtMs < 30_000L) return
            lastNavId = navId
            lastTreeDumpAtMs = now

            runCatching {
                val sb = StringBuilder()
                // Visits at most 300 nodes and keeps only the first 3500 characters; runCatching
                // means a failure here only skips the log line.
                dumpNode(info, sb, intArrayOf(300))
                val s = sb.toString()
                val safe = if (s.length > 3500) s.substring(0, 3500) else s
                logger("nav tree [gaode=" + navId + "]:" + safe)
            }
        }

        /**
         * Returns UnsupportedApp when the root has no package name or one outside GAODE_PACKAGES.
         * Returns GuidanceNone when no maneuver, distance or next street is found. Otherwise it
         * returns Guidance, with each field set to 0 or "" when its text is missing or
         * unparseable.
         */
        fun parseGuidance(info: AccessibilityNodeInfo): GuidanceParser {
            val root = info
            val pkg = root.packageName?.toString() ?: return UnsupportedApp

            if (!GAODE_PACKAGES.contains(pkg)) return UnsupportedApp

            val maneuverId = "$pkg:id/image_maneuverballoon_maneuver"
            // Unlike findText, this reads contentDescription rather than text; every returned node
            // is recycled, even after a match.
            val cueText = runCatching {
                var found: String? = null
                root.findAccessibilityNodeInfosByViewId(maneuverId)?.forEach { node ->
                    if (found == null) {
                        found = runCatching { node.contentDescription?.toString() }.getOrNull()
                            ?.takeIf { it.isNotBlank() }
                    }
                    runCatching { node.recycle() }
                }
                found
            }.getOrNull()
            // Only its digits are used, as the exit number below.
            val shortCue = root.findText("$pkg:id/exit_number_text")

            val remainingDist = root.findText("$pkg:id/text_maneuverballoon_distance")
            val remainingDistUnit = root.findText("$pkg:id/text_maneuverballoon_metrics")
            val nextRoad = root.findText("$pkg:id/text_nextstreet")
            val bottomNavi = root.findText("$pkg:id/status_panel_text")

            val eta = runCatching {
                var found: String? = null
                root.findAccessibilityNodeInfosByViewId("$pkg:id/textview_eta_time")?.forEach { node ->
                    if (found == null) {
                        // For the arrival time, prefers contentDescription and falls back to text.
                        found = runCatching { node.contentDescription?.toString() ?: node.text?.toString() }
                            .getOrNull()?.takeIf { it.isNotBlank() }
                    }
                    runCatching { node.recycle() }
                }
                found
            }.getOrNull()
            val totalDist = root.findText("$pkg:id/textview_eta_distance")
            val speedLimit = root.findText("$pkg:id/text_speedlimit")

            val hasGuidance = cueText != null || remainingDist != null || nextRoad != null

            // Guidance exists only if a maneuver, its distance or the next street is shown.
            val gInfo: GuidanceInfo? = if (!hasGuidance) null else {

                // Roundabout exit number shown next to the maneuver icon.
                val exitNumber = shortCue?.let { t -> Regex("\\d+").find(t)?.value?.toIntOrNull() }

                // A digit run in the exit text wins over the cue. An exit of 1 to 10 maps to 24
                // plus the number and any other exit to 24, so "3rd" gives 27 and "12" gives 24.
                // With neither text the result is 0.
                val exitOrdinal = if (exitNumber != null) {
                    if (exitNumber in 1..10) exitNumber + 24 else 24
                } else if (!cueText.isNullOrBlank()) {
                    if (cueText == ">>>") 11 else {
                        // Lowercased and trimmed, with non-breaking spaces turned into plain
                        // spaces so the substring checks below still match text rendered with
                        // them.
                        val s = cueText.lowercase().trim().replace('\u00a0', ' ')
                        // A number captured by exitRegex takes precedence over every phrase check
                        // and uses the same 1 to 10 rule.
                        val v = ManeuverTextParser.exitRegex.find(s)?.groupValues?.get(1)?.toIntOrNull()
                        // Branches are tried from top to bottom and the first match wins, so text
                        // matching several branches depends on this order, and moving a broader
                        // check upward changes results.
                        when {
                            v != null -> if (v in 1..10) v + 24 else 24
                            s.contains("\u0432\u044a\u0435\u0437\u0434 \u043d\u0430 \u043f\u0430\u0440\u043e\u043c") -> 46
                            s.contains("\u043a\u043e\u043b\u044c\u0446\u0435\u0432\u043e\u0435") || s.contains("\u043a\u0440\u0443\u0433\u043e\u0432\u043e\u0435") -> 13
                            s.contains("\u0432\u044b\u0435\u0437\u0434 \u0441 \u043a\u043e\u043b\u044c\u0446\u0430") || s.contains("\u0441\u044a\u0435\u0437\u0434 \u0441 \u043a\u043e\u043b\u044c\u0446\u0430") -> 24
                            s.contains("\u043f\u0440\u043e\u043c\u0435\u0436\u0443\u0442\u043e\u0447\u043d\u0430\u044f \u0442\u043e\u0447\u043a\u0430") -> 45
                            s.contains("\u0441\u044a\u0435\u0437\u0434 \u0441 \u043f\u0430\u0440\u043e\u043c\u0430") || s.contains("\u0432\u044b\u0435\u0437\u0434 \u0441 \u043f\u0430\u0440\u043e\u043c\u0430") -> 11
                            s.contains("\u043f\u0440\u0438\u0431\u044b\u0442\u0438\u0435") || s.contains("\u043c\u0430\u0440\u0448\u0440\u0443\u0442 \u043e\u043a\u043e\u043d\u0447\u0435\u043d") || s.contains("\u043a\u043e\u043d\u0435\u0447\u043d\u0430\u044f") || s.contains("\u0434\u043e\u0441\u0442\u0438\u0433\u043d\u0443\u0442") -> 48
                            s.contains("\u0442\u043e\u043d\u043d\u0435\u043b\u044c") || s.contains("\u0442\u0443\u043d\u043d\u0435\u043b\u044c") -> 49
                            s.contains("\u043f\u043b\u0430\u0432\u043d\u044b\u0439 \u043f\u043e\u0432\u043e\u0440\u043e\u0442 \u043d\u0430\u043b\u0435\u0432\u043e") || s.contains("\u043f\u043b\u0430\u0432\u043d\u043e \u043d\u0430\u043b\u0435\u0432\u043e") || s.contains("\u0434\u0435\u0440\u0436\u0438\u0442\u0435\u0441\u044c \u043b\u0435\u0432\u0435\u0435") -> 3
                            s.contains("\u043f\u043b\u0430\u0432\u043d\u044b\u0439 \u043f\u043e\u0432\u043e\u0440\u043e\u0442 \u043d\u0430\u043f\u0440\u0430\u0432\u043e") || s.contains("\u043f\u043b\u0430\u0432\u043d\u043e \u043d\u0430\u043f\u0440\u0430\u0432\u043e") || s.contains("\u0434\u0435\u0440\u0436\u0438\u0442\u0435\u0441\u044c \u043f\u0440\u0430\u0432\u0435\u0435") -> 4
                            s.contains("\u0440\u0435\u0437\u043a\u0438\u0439 \u043f\u043e\u0432\u043e\u0440\u043e\u0442 \u043d\u0430\u043b\u0435\u0432\u043e") || s.contains("\u0440\u0435\u0437\u043a\u043e \u043d\u0430\u043b\u0435\u0432\u043e") -> 7
                            s.contains("\u0440\u0435\u0437\u043a\u0438\u0439 \u043f\u043e\u0432\u043e\u0440\u043e\u0442 \u043d\u0430\u043f\u0440\u0430\u0432\u043e") || s.contains("\u0440\u0435\u0437\u043a\u043e \u043d\u0430\u043f\u0440\u0430\u0432\u043e") -> 8
                            // Within this branch, a second phrase check chooses 10 over 9.
                            s.contains("\u0440\u0430\u0437\u0432\u043e\u0440\u043e\u0442") || s.contains("\u0440\u0430\u0437\u0432\u0435\u0440\u043d\u0438\u0442\u0435\u0441\u044c") -> if (s.contains("\u043d\u0430\u043f\u0440\u0430\u0432\u043e")) 10 else 9
                            s.contains("\u043f\u043e\u0432\u0435\u0440\u043d\u0438\u0442\u0435 \u043d\u0430\u043b\u0435\u0432\u043e") || s.contains("\u043f\u043e\u0432\u043e\u0440\u043e\u0442 \u043d\u0430\u043b\u0435\u0432\u043e") || s.contains("\u043d\u0430\u043b\u0435\u0432\u043e") -> 1
                            s.contains("\u043f\u043e\u0432\u0435\u0440\u043d\u0438\u0442\u0435 \u043d\u0430\u043f\u0440\u0430\u0432\u043e") || s.contains("\u043f\u043e\u0432\u043e\u0440\u043e\u0442 \u043d\u0430\u043f\u0440\u0430\u0432\u043e") || s.contains("\u043d\u0430\u043f\u0440\u0430\u0432\u043e") -> 2
                            s.contains("\u043f\u0440\u044f\u043c\u043e") || s.contains("\u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0430\u0439\u0442\u0435") || s.contains("\u0434\u0432\u0438\u0433\u0430\u0439\u0442\u0435\u0441\u044c") -> 11
                            else -> {
                                // Collapses whitespace runs before the map lookups, which take the
                                // first match in each map's iteration order. Multi-word phrases
                                // match as plain substrings; single words match only when bounded.
                                // If nothing matches the result is 0.
                                val normalized = Regex("\\s+").replace(s, " ")
                                ManeuverTextParser.maneuverPhrases.entries.firstOrNull { normalized.contains(it.key) }?.value
                                    ?: ManeuverTextParser.wordManeuverTypes.entries.firstOrNull { (key, _) ->
                                        // Whole-word match bounded by whitespace, punctuation or the text ends.
                                        val pattern = Regex("(?:^|\\s|[\\p{Punct}])" + Regex.escape(key) + "(?:$|\\s|[\\p{Punct}])")
                                        pattern.containsMatchIn(normalized)
                                    }?.value
                                    ?: 0
                            }
                        }
                    }
                } else 0

                // Without a unit view the unit falls back to a one-character value, which cannot
                // start with either two-character kilometre prefix, so no scaling happens.
                val unitLower = remainingDistUnit?.trim()?.lowercase() ?: "\u043c"
                val looksMetric = unitLower.startsWith("\u043a\u043c") || unitLower.startsWith("km")
                // Integers are tried before decimals, and kilometre values are scaled to metres.
                // "2" with unit "km" gives 2000; "1,5" gives 1500 after the comma becomes a dot
                // and the product is truncated. Without a kilometre unit the number passes
                // through, and unparseable text gives 0.
                val distVal = remainingDist?.trim()?.let { raw ->
                    raw.toIntOrNull()?.let { if (looksMetric) it * 1000 else it }
                        ?: raw.replace(',', '.').toDoubleOrNull()?.let {
                            (if (looksMetric) it * 1000 else it).toInt()
                        }
                        ?: 0
                } ?: 0

                // Falls back to the status panel text, then to an empty string.
                val road = nextRoad ?: bottomNavi ?: ""

                // An hour-minute match gives seconds: groups 1 and 25 give 3600 + 1500 = 5100.
                // Failing that, a minutes-only match is multiplied by 60, and otherwise the result
                // is 0. A group that fails to parse counts as 0.
                val etaVal = eta?.let { t ->
                    RouteInfoRegexes.etaTimeRegex.find(t)?.let {
                        val h = it.groupValues[1].toIntOrNull() ?: 0
                        val m = it.groupValues[2].toIntOrNull() ?: 0
                        h * 3600 + m * 60
                    } ?: RouteInfoRegexes.etaMinutesRegex.find(t)?.let {
                        (it.groupValues[1].toIntOrNull() ?: 0) * 60
                    } ?: 0
                } ?: 0

                // The kilometre match is checked before the metre match and allows a comma
                // decimal, so a captured "12,3" gives 12300. A metre match passes its integer
                // through.
                val remainedVal = totalDist?.trim()?.let { raw ->
                    RouteInfoRegexes.remainedKmRegex.find(raw)
                        ?.let { m -> ((m.groupValues[1].replace(',', '.').toDoubleOrNull() ?: 0.0) * 1000).toInt() }
                        ?: RouteInfoRegexes.remainedMetersRegex.find(raw)
                            ?.let { m -> m.groupValues[1].toIntOrNull() ?: 0 }
                        ?: 0
                } ?: 0

                // The whole trimmed text must be an integer, so anything else, such as text with a
                // unit suffix, yields 0.
                val speedVal = speedLimit?.trim()?.toIntOrNull() ?: 0

                // The arguments are positional, so their order must match the GuidanceInfo
                // constructor.
                val guidanceInformation = GuidanceInfo(
                    road,
                    exitOrdinal,
                    distVal,
                    etaVal, // seconds
                    remainedVal,
                    speedVal
                )

                guidanceInformation
            }

            return gInfo?.let { Guidance(it) } ?: GuidanceNone
        }

        /**
         * Finds a view by id and extracts the first non-blank text.
         */
        fun AccessibilityNodeInfo.findText(viewId: String): String? {
            // Returns the first non-blank text among all nodes with this id, or null. Every node
            // is still recycled after a match, and any exception from the lookup yields null.
            return runCatching {
                var found: String? = null
                findAccessibilityNodeInfosByViewId(viewId)?.forEach { node ->
                    if (found == null) {
                        found = runCatching { node.text?.toString() }.getOrNull()?.takeIf { it.isNotBlank() }
                    }
                    runCatching { node.recycle() }
                }
                found
            }.getOrNull()
        }
    }

    /**
     * Subclasses that don't supply their own toString print just their simple class name, which
     * keeps the results for no guidance or an unsupported app short in logs.
     */
    override fun toString(): String = javaClass.simpleName
}
