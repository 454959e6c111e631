package app.network

import app.rules.ActionItem
import app.rules.RuleTrigger
import app.settings.ValidationError
import com.solmeto.app.data.local.entity.RuleEntity

// Results of the host/port checks the editor names; no action kind in the catalogue carries a host or
// port, so validateActions does not produce them.
data class ProtocolEmpty(val index: Int) : ValidationError()
data class HostEmpty(val index: Int) : ValidationError()
data class HostInvalid(val index: Int) : ValidationError()
data class PortEmpty(val index: Int) : ValidationError()
data class PortInvalid(val index: Int) : ValidationError()

/** How a rule's triggers meet another rule's triggers. */
enum class RuleConflict { Identical, Overlapping, Contained }

/** The rule editor's checks before a rule is saved. */
object NetworkValidator {

    /**
     * The first failing action's error, or null when every action passes. The index is the
     * action's position counted from 1, as the editor shows it.
     */
    fun validateActions(actions: List<ActionItem>): ValidationError? {
        actions.forEachIndexed { i, action ->
            val n = i + 1
            val p = action.params()
            when (action.kind) {
                "url" -> {
                    val url = p.optString("url", "").trim()
                    if (url.isEmpty()) return UrlEmpty(n)
                    if (!url.startsWith("http://") && !url.startsWith("https://")) return UrlNoScheme(n)
                }
                "notification" -> if (p.optString("title", "").isBlank()) return NotifTitleEmpty(n)
                "call" -> {
                    val phone = p.optString("phone", "").replace(" ", "").replace("-", "")
                    if (!PHONE.matches(phone)) return PhoneInvalid(n)
                }
                "navigate" -> if (p.optDouble("lat", 0.0) == 0.0 && p.optDouble("lon", 0.0) == 0.0) return NavDestMissing(n)
                "yandex_music" -> if (p.optString("mode", "").isBlank()) return YandexMusicModeMissing(n)
                "sentry" -> if (action.payload != "0" && action.payload != "1") return SentryInvalid(n)
                "speak" -> if (p.optString("text", "").isBlank()) return SpeakTextEmpty(n)
                "split_screen" -> {
                    val narrow = p.optString("narrow", "")
                    val wide = p.optString("wide", "")
                    if (narrow.isBlank()) return SplitScreenNarrowEmpty(n)
                    if (wide.isBlank()) return SplitScreenWideEmpty(n)
                    if (narrow == wide) return SplitScreenSamePackage(n)
                    if (p.optString("side", "") !in SIDES) return SplitScreenInvalidSide(n)
                }
            }
        }
        return null
    }

    /**
     * Compares [triggers] with each other rule's triggers (the rule [excludeId] itself left out):
     * the same set is Identical, one set inside the other Contained, a shared trigger Overlapping.
     * The strongest kind found over all rules is returned, null when no rule shares a trigger.
     */
    fun findConflict(triggers: List<RuleTrigger>, excludeId: Long, rules: List<RuleEntity>): RuleConflict? {
        val mine = triggers.map(::keyOf).toSet()
        if (mine.isEmpty()) return null
        var found: RuleConflict? = null
        for (rule in rules) {
            if (rule.id == excludeId) continue
            val other = RuleTrigger.listFromJson(rule.triggers).map(::keyOf).toSet()
            val kind = when {
                other.isEmpty() -> null
                other == mine -> RuleConflict.Identical
                other.containsAll(mine) || mine.containsAll(other) -> RuleConflict.Contained
                other.any { it in mine } -> RuleConflict.Overlapping
                else -> null
            }
            if (kind != null && (found == null || RANK.getValue(kind) < RANK.getValue(found))) found = kind
        }
        return found
    }

    /** What makes two triggers the same condition (the label is only text). */
    private fun keyOf(t: RuleTrigger): List<Any?> = listOf(t.kind, t.param, t.operator, t.value, t.placeId)

    private val RANK = mapOf(RuleConflict.Identical to 0, RuleConflict.Contained to 1, RuleConflict.Overlapping to 2)
    private val PHONE = Regex("^\\+?[0-9]{3,15}$")
    private val SIDES = setOf("left", "right")
}
