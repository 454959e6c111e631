package app.voice

import app.rules.ActionEvent
import com.solmeto.app.data.local.dao.RuleDao

class RuleMatcher(
    private val ruleDao: RuleDao,
) {
    /**
     * Returns the id of the enabled rule whose `voice`-triggers contain a phrase
     * whose [PhraseNormalizer.normalize]d form equals the normalized [text],
     * or null when nothing matches. Blank input → null.
     */
    suspend fun findVoiceRuleId(text: String): Long? {
        val normalized = PhraseNormalizer.normalize(text)
        // Checked before querying rules, so blank input never hits the database.
        if (normalized.isBlank()) return null
        // The first matching rule in getEnabled order wins. A phrase shared by several rules
        // returns the earliest one.
        for (rule in ruleDao.getEnabled()) {
            val triggers = ActionEvent.listFromJson(rule.triggers)
            if (triggers.any { spec ->
                    spec.kind == "voice" && PhraseNormalizer.normalize(spec.value) == normalized
                }) {
                return rule.id
            }
        }
        return null
    }
}
