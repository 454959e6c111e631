package app.rules

import org.json.JSONArray
import org.json.JSONObject

/**
 * One trigger of an automation rule, stored in [com.solmeto.app.data.local.entity.RuleEntity.triggers]
 * as a JSON list. [param]/[paramZh] name the vehicle parameter (or the trigger's own name for the
 * other kinds), [operator] and [value] the condition, [label] the text shown, [kind] the trigger
 * type ("param", "voice", "steering_key", "button_press", "time_range", "time_of_day", "schedule",
 * "place_enter", "place_exit", "network_available", "service_start", "ignition"). [placeId] names
 * the place of a place trigger; [driveMode]/[driveModeNamed] are the legacy and the current form of
 * a drive-mode condition (see app.network.DriveModeRuleMigration).
 */
data class RuleTrigger(
    val param: String = "",
    val paramZh: String = "",
    val operator: String = "==",
    val value: String = "",
    val label: String = "",
    val kind: String = "param",
    val placeId: Long? = null,
    val placeName: String? = null,
    val driveMode: String? = null,
    val driveModeNamed: String? = null,
) {
    /** The text the rule cards show for this trigger. */
    val displayName: String get() = label

    fun toJson(): JSONObject = JSONObject().apply {
        put("param", param)
        put("paramZh", paramZh)
        put("operator", operator)
        put("value", value)
        put("label", label)
        put("kind", kind)
        placeId?.let { put("placeId", it) }
        placeName?.let { put("placeName", it) }
        driveMode?.let { put("driveMode", it) }
        driveModeNamed?.let { put("driveModeNamed", it) }
    }

    companion object {
        fun fromJson(o: JSONObject): RuleTrigger = RuleTrigger(
            param = o.optString("param", ""),
            paramZh = o.optString("paramZh", ""),
            operator = o.optString("operator", "=="),
            value = o.optString("value", ""),
            label = o.optString("label", ""),
            kind = o.optString("kind", "param"),
            placeId = if (o.has("placeId") && !o.isNull("placeId")) o.getLong("placeId") else null,
            placeName = if (o.has("placeName") && !o.isNull("placeName")) o.getString("placeName") else null,
            driveMode = if (o.has("driveMode") && !o.isNull("driveMode")) o.getString("driveMode") else null,
            driveModeNamed = if (o.has("driveModeNamed") && !o.isNull("driveModeNamed")) o.getString("driveModeNamed") else null,
        )

        fun listToJson(list: List<RuleTrigger>): String = JSONArray().apply { list.forEach { put(it.toJson()) } }.toString()

        /** An empty list for a blank or unparsable string. */
        fun listFromJson(json: String?): List<RuleTrigger> = try {
            val arr = JSONArray(json ?: "[]")
            (0 until arr.length()).map { fromJson(arr.getJSONObject(it)) }
        } catch (e: Exception) {
            emptyList()
        }
    }
}

/** The trigger under the names its callers use (app.rules.ActionEvent, TriggerItem, TriggerDef). */
typealias ActionEvent = RuleTrigger
typealias TriggerItem = RuleTrigger
