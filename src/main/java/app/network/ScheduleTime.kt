package app.network

import org.json.JSONArray
import org.json.JSONObject

/**
 * The time window of a time-range / schedule trigger: minutes of the day [startMinute] up to
 * [endMinute] (past midnight when the end is earlier), on [days] (ISO day numbers 1 = Monday ..
 * 7 = Sunday; empty = every day). Stored in the trigger's value as {"from":"HH:MM","to":"HH:MM","days":[..]}.
 */
data class ScheduleTime(val startMinute: Int, val endMinute: Int, val days: Set<Int> = emptySet()) {

    /** True when [minuteOfDay] on ISO day [day] falls inside the window (the end minute excluded). */
    fun contains(minuteOfDay: Int, day: Int): Boolean {
        val inRange = if (startMinute <= endMinute) minuteOfDay in startMinute until endMinute
        else minuteOfDay >= startMinute || minuteOfDay < endMinute
        if (!inRange) return false
        // A window past midnight belongs to the day it started on.
        val startDay = if (startMinute > endMinute && minuteOfDay < endMinute) (day + 5) % 7 + 1 else day
        return days.isEmpty() || startDay in days
    }

    fun toJson(): String = JSONObject().apply {
        put("from", hhmm(startMinute))
        put("to", hhmm(endMinute))
        put("days", JSONArray(days.sorted()))
    }.toString()

    companion object {
        private fun hhmm(m: Int) = "%02d:%02d".format(m / 60, m % 60)

        private fun minutes(s: String): Int {
            val (h, m) = s.trim().split(":").map { it.toInt() }
            return h * 60 + m
        }

        /** Null when [json] is not a window. */
        fun fromJson(json: String): ScheduleTime? = try {
            val o = JSONObject(json)
            val days = o.optJSONArray("days")
            ScheduleTime(minutes(o.getString("from")), minutes(o.getString("to")),
                (0 until (days?.length() ?: 0)).map { days!!.getInt(it) }.toSet())
        } catch (e: Exception) {
            null
        }

        /**
         * The Java callers' copy: bits 1, 2 and 4 of [mask] keep [base]'s start, end and days
         * instead of the given ones.
         */
        @JvmStatic
        fun copy(base: ScheduleTime, startMinute: Int, endMinute: Int, days: Set<Int>?, mask: Int): ScheduleTime =
            ScheduleTime(if (mask and 1 != 0) base.startMinute else startMinute,
                if (mask and 2 != 0) base.endMinute else endMinute,
                if (mask and 4 != 0 || days == null) base.days else days)
    }
}
