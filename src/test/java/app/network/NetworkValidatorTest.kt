/*
 * Tests NetworkValidator's two checks. validateActions returns the first problem in a rule's
 * action list as a value carrying that action's 1-based position, or null when all pass.
 * findConflict compares a trigger list with the stored rules' triggers and returns Identical,
 * Contained or Overlapping, or null. The helper rules store their triggers as JSON, as the
 * database does.
 */
package app.network

import app.rules.ActionItem
import app.rules.RuleTrigger
import com.solmeto.app.data.local.entity.RuleEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkValidatorTest {

    @Test
    fun reportsTheFirstFailingActionByPosition() {
        val ok = ActionItem("车门上锁", "Lock")
        // The first action is valid, so any problem found belongs to the appended action at
        // position 2.
        fun first(vararg bad: ActionItem) = NetworkValidator.validateActions(listOf(ok) + bad)
        // A URL that has a scheme passes, giving null.
        assertNull(first(ActionItem("", "u", "url", "{\"url\":\"https://x.org\"}")))
        assertEquals(UrlEmpty(2), first(ActionItem("", "u", "url", "{\"url\":\" \"}")))
        assertEquals(UrlNoScheme(2), first(ActionItem("", "u", "url", "{\"url\":\"x.org\"}")))
        assertEquals(PhoneInvalid(2), first(ActionItem("", "c", "call", "{\"phone\":\"12a\"}")))
        // A latitude and longitude of 0 count as a missing destination.
        assertEquals(NavDestMissing(2), first(ActionItem("", "n", "navigate", "{\"lat\":0,\"lon\":0}")))
        assertEquals(SentryInvalid(2), first(ActionItem("sentry", "s", "sentry", "2")))
        assertEquals(SpeakTextEmpty(2), first(ActionItem("", "s", "speak", "{\"text\":\"\"}")))
        assertEquals(NotifTitleEmpty(2), first(ActionItem("", "n", "notification", "{\"title\":\"\"}")))
        assertEquals(YandexMusicModeMissing(2), first(ActionItem("", "y", "yandex_music", "{}")))
        // Template for narrow, wide and side. The checks below leave wide empty, make it equal to
        // narrow, or use the side value "up", which is rejected while "left" is accepted.
        val split = "{\"narrow\":\"a\",\"wide\":\"%s\",\"side\":\"%s\"}"
        assertEquals(SplitScreenWideEmpty(2), first(ActionItem("", "s", "split_screen", split.format("", "left"))))
        assertEquals(SplitScreenSamePackage(2), first(ActionItem("", "s", "split_screen", split.format("a", "left"))))
        assertEquals(SplitScreenInvalidSide(2), first(ActionItem("", "s", "split_screen", split.format("b", "up"))))
        // Both actions at positions 2 and 3 are bad, but only the first one is reported.
        assertEquals(UrlEmpty(2), first(ActionItem("", "u", "url", "{}"), ActionItem("", "c", "call", "{}")))
    }

    @Test
    fun tellsConflictKinds() {
        val a = RuleTrigger("Speed", "车速", ">", "60", "Speed > 60")
        val b = RuleTrigger("SOC", "电量百分比", "<", "20", "SOC < 20")
        val c = RuleTrigger("", "", "==", "5", "Key 5", "steering_key")
        fun rule(id: Long, vararg t: RuleTrigger) = RuleEntity(id = id, name = "r$id", triggerLogic = "AND",
            triggers = RuleTrigger.listToJson(t.toList()), actions = "[]", cooldownSeconds = 60, requirePark = false,
            confirmBeforeExecute = false, fireOncePerTrip = false, playSound = false)
        val rules = listOf(rule(1, a, b), rule(2, c))
        // Labels and order are ignored: b with another label plus a matches rule 1's trigger set.
        assertEquals(RuleConflict.Identical, NetworkValidator.findConflict(listOf(b.copy(label = "x"), a), -1, rules))
        // a alone is a subset of rule 1's triggers.
        assertEquals(RuleConflict.Contained, NetworkValidator.findConflict(listOf(a), -1, rules))
        // Shares a with rule 1, but c with value 6 no longer matches rule 2's c, so neither rule
        // contains the whole list.
        assertEquals(RuleConflict.Overlapping, NetworkValidator.findConflict(listOf(a, c.copy(value = "6")), -1, rules))
        // The rule being edited is not compared with itself.
        assertNull(NetworkValidator.findConflict(listOf(a, b), 1, rules))
        // Value 61 differs from a's 60, so no trigger is shared with any rule.
        assertNull(NetworkValidator.findConflict(listOf(a.copy(value = "61")), -1, rules))
    }
}
