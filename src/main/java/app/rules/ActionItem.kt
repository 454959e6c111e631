package app.rules

import org.json.JSONArray
import org.json.JSONObject

/**
 * One action of an automation rule (also the voice/agent command item handed to the dispatcher),
 * stored in [com.solmeto.app.data.local.entity.RuleEntity.actions] as a JSON list. [kind] is the
 * action type ("param" = a vehicle command named by [command], "url", "notification",
 * "yandex_music", "split_screen", "navigate", "call", "speak", "agent_query", "delay", ...),
 * [payload] its parameters (a JSON object, or a plain value such as "1"), [label] the text shown.
 */
data class ActionItem(
    val command: String = "",
    val label: String = "",
    val kind: String = "param",
    val payload: String? = null,
) {
    /** The text the rule cards and pickers show for this action. */
    val displayName: String get() = label

    /** The payload as a JSON object; an empty one when it is missing or not an object. */
    fun params(): JSONObject = try {
        JSONObject(payload ?: "{}")
    } catch (e: Exception) {
        JSONObject()
    }

    fun toJson(): JSONObject = JSONObject().apply {
        put("command", command)
        put("label", label)
        put("kind", kind)
        if (payload != null) put("payload", payload)
    }

    companion object {
        fun fromJson(o: JSONObject): ActionItem = ActionItem(
            command = o.optString("command", ""),
            label = o.optString("label", ""),
            kind = o.optString("kind", "param"),
            payload = if (o.has("payload") && !o.isNull("payload")) o.getString("payload") else null,
        )

        fun listToJson(list: List<ActionItem>): String = JSONArray().apply { list.forEach { put(it.toJson()) } }.toString()

        /** An empty list for a blank or unparsable string. */
        fun listFromJson(json: String?): List<ActionItem> = try {
            val arr = JSONArray(json ?: "[]")
            (0 until arr.length()).map { fromJson(arr.getJSONObject(it)) }
        } catch (e: Exception) {
            emptyList()
        }
    }
}

/** The action under the names its callers use (RuleAction, ActionDef). */
typealias RuleAction = ActionItem
typealias ActionDef = ActionItem
