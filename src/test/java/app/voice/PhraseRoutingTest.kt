/*
 * Checks NluIntent.resolve turning Russian and English phrases into catalog command lists,
 * relative temperature or volume intents, or Unrecognized. It also checks RuleMatcher finding an
 * enabled rule by its voice trigger phrase.
 */
package app.voice

import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.RuleEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhraseRoutingTest {
    /**
     * Every phrase is resolved with Language.RU; the English phrase below resolves under it too.
     */
    private fun cmds(text: String) = NluIntent.resolve(text, Language.RU)

    @Test
    fun carPhrasesBecomeCatalogCommands() {
        // Clauses joined by и or by a comma each give one command, in the order spoken.
        assertEquals(NluIntent.NluCommandList(listOf("主驾打开100", "天窗打开100")), cmds("Открой окно водителя и люк"))
        assertEquals(NluIntent.NluCommandList(listOf("后排车窗关闭")), cmds("закрой задние окна"))
        assertEquals(NluIntent.NluCommandList(listOf("副驾座椅加热3档")), cmds("включи подогрев сиденья пассажира на 3"))
        assertEquals(NluIntent.NluCommandList(listOf("车门上锁", "关闭车内灯")), cmds("заблокируй двери, выключи свет"))
        assertEquals(NluIntent.NluCommandList(listOf("开后备箱")), cmds("Open the trunk"))
        // Absolute temperatures stay within the climate's 16..30.
        assertEquals(NluIntent.NluCommandList(listOf("设置温度30")), cmds("температура 35"))
        assertEquals(NluIntent.RelativeTemp(2), cmds("сделай на 2 градуса теплее"))
        assertEquals(NluIntent.RelativeTemp(-1), cmds("холоднее"))
        assertEquals(NluIntent.MediaVolume("+1"), cmds("погромче"))
        // A bare number is an absolute volume, while the louder and quieter words give signed
        // steps.
        assertEquals(NluIntent.MediaVolume("7"), cmds("громкость 7"))
        assertEquals(NluIntent.MediaVolume("-1"), cmds("убавь звук"))
        // One unknown clause sends the whole phrase on (to the rules, then the agent).
        assertEquals(NluIntent.Unrecognized, cmds("открой окно и спой песню"))
        assertEquals(NluIntent.Unrecognized, cmds("какая погода в Казани"))
    }

    /** A window command that also names the car stays a window command. */
    @Test
    fun aWindowCommandNamingTheCarIsStillAWindowCommand() {
        assertEquals(NluIntent.NluCommandList(listOf("车窗全开")), cmds("открой окна"))
        assertEquals(cmds("открой окна"), cmds("открой окна в машине"))
    }

    @Test
    fun aPhraseFindsTheEnabledRuleWithThatVoiceTrigger() = runBlocking {
        val db = openSolmetoDb()
        val dao = db.ruleDao()
        fun rule(name: String, phrase: String, enabled: Boolean) = RuleEntity(name = name, triggerLogic = "AND",
            triggers = """[{"kind":"voice","value":"$phrase"}]""", actions = "[]", cooldownSeconds = 0,
            requirePark = false, confirmBeforeExecute = false, fireOncePerTrip = false, playSound = false, isEnabled = enabled)
        dao.insert(rule("off", "режим отдыха", false))
        // The stored phrase has a double space and capitals; the disabled rule with the same words
        // is ignored, so only this id can match.
        val id = dao.insert(rule("rest", "Режим  отдыха", true))
        val matcher = RuleMatcher(dao) // SwitchingProvider id 65 (voice.RuleStore)
        // Case, punctuation and extra whitespace are ignored in matching.
        assertEquals(id, matcher.findVoiceRuleId("режим, ОТДЫХА!"))
        // Different words give no match.
        assertNull(matcher.findVoiceRuleId("режим работы"))
        // A blank phrase matches nothing.
        assertNull(matcher.findVoiceRuleId("  "))
        db.close()
    }
}
