/*
 * Packs many unrelated one-argument mappings into one function class, with the integer case fixed
 * at construction choosing which mapping runs. Some cases ignore the argument and return fixed
 * label strings. Others write text into ListeningOverlay's shared state and return Unit, format a
 * tool outcome, normalize text, hand the argument to HelperDaemon describer functions, or pull a
 * field out of a JSON string.
 */
package app.voice

import app.assistant.AgentToolOutcome
import app.overlay.ListeningOverlay
import com.solmeto.app.helper.HelperDaemon
import com.solmeto.app.helper.`HelperDaemon$main$helperBinder$1`
import org.json.JSONObject
import app.util.CommonUtils.normalizeText

// Shared implementation of several one-argument functions; [caseId] selects which one runs.
class MappingFunction(private val caseId: Int) : (Any?) -> Any? {
    /**
     * Each case casts p1 to the type it expects, so passing the wrong type throws
     * ClassCastException instead of returning null.
     */
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> "主驾通风"
        1 -> "副驾通风"
        2 -> "后左通风"
        3 -> {
            ListeningOverlay.partialText.value = p1 as String
            Unit
        }
        4 -> {
            val text = p1 as String
            // The previous assistant reply is cleared before the new user text is shown, so the
            // new utterance is not displayed beside an old answer.
            ListeningOverlay.assistantText.value = null
            ListeningOverlay.userText.value = text
            Unit
        }
        5 -> {
            ListeningOverlay.assistantText.value = p1 as String
            Unit
        }
        6 -> {
            val o = p1 as AgentToolOutcome
            // For example, a successful outcome from a tool named "x" gives "x:ok".
            val label = if (o.succeeded) "ok" else "err"
            "${o.toolName}:$label"
        }
        7 -> normalizeText(p1 as String)
        8 -> HelperDaemon.describeError(p1 as Throwable)
        9 -> HelperDaemon.describeOpcode(p1 as Int)
        10 -> HelperDaemon.describeResult(p1 as Int)
        11 -> HelperDaemon.describeLength(p1 as Long)
        12 -> HelperDaemon.describePkg(p1 as Int)
        13 -> HelperDaemon.describeAppName(p1 as String)
        14 -> HelperDaemon.describeCount(p1 as Int)
        15 -> HelperDaemon.describeTime(p1 as Int)
        16 -> HelperDaemon.describeAt(p1 as Long)
        17 -> HelperDaemon.describeAppType(p1 as Int)
        18 -> HelperDaemon.describeStamp(p1 as Long)
        19 -> `HelperDaemon$main$helperBinder$1`.describeTaskModeType(p1 as Int)
        20 -> `HelperDaemon$main$helperBinder$1`.describeDelay(p1 as Long)
        21 -> `HelperDaemon$main$helperBinder$1`.describeEntryState(p1 as Int)
        22 -> `HelperDaemon$main$helperBinder$1`.describeTaskLabel(p1 as String)
        23 -> `HelperDaemon$main$helperBinder$1`.describeRemaining(p1 as Long)
        24 -> `HelperDaemon$main$helperBinder$1`.describeState(p1 as Int)
        // Throws JSONException if the string is not valid JSON or lacks the "audio" object or its
        // "url" key.
        25 -> JSONObject(p1 as String).getJSONObject("audio").getString("url")
        26 -> JSONObject(p1 as String).getString("output")
        27 -> "车窗全开"
        // Any caseId not matched above, including negative values, falls through to the else
        // label.
        28 -> "后右通风"
        else -> "车窗关闭"
    }
}
