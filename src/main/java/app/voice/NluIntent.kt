/*
 * Turns a spoken phrase into one intent. resolve splits the phrase into clauses, normalizes each
 * one and carries the last action it read across clauses. A single-clause phrase is tried first as
 * a relative temperature or volume request. After that, every clause must map to a command through
 * command(), which picks a device by keyword and then either looks the command up in
 * ClusterProjection or builds the string directly. One unmatched clause makes the whole result
 * Unrecognized.
 */
package app.voice

/**
 * What a phrase about the car asks for, as [resolve] reads it: vehicle commands (the command
 * strings of the rules' catalog), a relative temperature change, media volume, or nothing known.
 */
sealed interface NluIntent {
    data class NluCommandList(val cmds: List<String>) : NluIntent
    /** Degrees up (positive) or down from the current temperature. */
    data class RelativeTemp(val direction: Int) : NluIntent
    /** "+1"/"-1" for a step, or the level asked for. */
    data class MediaVolume(val payload: String) : NluIntent
    data object Unrecognized : NluIntent

    companion object {
        private enum class Act { OPEN, CLOSE, HALF, VENT }

        /**
         * Reads a Russian or English phrase. Clauses joined by "и"/"and"/"," each give commands; a
         * clause without its own verb takes the previous one ("открой окна и люк"). Anything
         * unknown makes the whole phrase [Unrecognized], so it goes on to the rules and the agent.
         */
        fun resolve(text: String, lang: Language): NluIntent {
            // Splits on commas, on semicolons and on joining words only where they stand between
            // spaces, so an "и" inside a word does not split. "ё" becomes "е" so that stems
            // written with "е" match. For example, "открой окна и люк" becomes "открой окна" and
            // "люк".
            val clauses = text.replace('ё', 'е').split(Regex("[,;]|\\s(?:и|а также|and)\\s", RegexOption.IGNORE_CASE))
                .map { PhraseNormalizer.normalize(it) }.filter { it.isNotBlank() }
            if (clauses.isEmpty()) return Unrecognized
            val cmds = ArrayList<String>()
            // act survives from one clause to the next: "люк" has no verb of its own, so it reuses
            // the OPEN read from "открой окна".
            var act: Act? = null
            for (clause in clauses) {
                // The padding spaces let stems such as " on ", " ac " or " car " match at the very
                // start or end of a clause.
                val c = " $clause "
                act = action(c) ?: act
                val number = Regex("\\d+").find(c)?.value?.toIntOrNull()
                // Temperature and volume are tried only for a one-clause phrase; in a longer
                // phrase such a clause has to map to a command or the whole phrase fails.
                if (clauses.size == 1) {
                    relativeTemp(c, number)?.let { return RelativeTemp(it) }
                    volume(c, number)?.let { return MediaVolume(it) }
                }
                // The elvis return leaves resolve as soon as any clause yields no command,
                // discarding the commands gathered so far.
                cmds += command(c, act, number) ?: return Unrecognized
            }
            return NluCommandList(cmds)
        }

        private fun has(c: String, vararg stems: String) = stems.any { c.contains(it) }

        /**
         * Order matters. HALF and VENT win over open/close words in the same clause. CLOSE is
         * tested before OPEN because "выключ" contains "включ".
         */
        private fun action(c: String): Act? = when {
            has(c, "наполовину", "половин", " half") -> Act.HALF
            has(c, "провет", "щел", " vent") -> Act.VENT
            has(c, "закр", "подними", "поднять", "выключ", "отключ", "заблок", "запри", "close", "turn off", " off ", " lock") -> Act.CLOSE
            has(c, "откр", "опусти", "опустить", "включ", "разблок", "open", "turn on", " on ", "unlock") -> Act.OPEN
            else -> null
        }

        private fun relativeTemp(c: String, n: Int?): Int? {
            // A missing number, or one outside 1..10, gives a step of 1: "на 3 градуса теплее"
            // gives 3, and "на 15 теплее" gives 1.
            val step = n?.takeIf { it in 1..10 } ?: 1
            return when {
                has(c, "теплее", "прибавь тепл", "warmer") -> step
                has(c, "холоднее", "прохладнее", "cooler", "colder") -> -step
                else -> null
            }
        }

        private fun volume(c: String, n: Int?): String? = when {
            // && binds tighter than ||, so "громче" alone is enough, while "прибавь" also needs a
            // volume noun.
            has(c, "громче", "louder") || has(c, "прибав", "увелич", "turn up") && has(c, "громкост", "звук", "volume") -> "+1"
            has(c, "тише", "quieter") || has(c, "убав", "уменьш", "turn down") && has(c, "громкост", "звук", "volume") -> "-1"
            // With no direction word, a volume noun plus a number sets that level: "громкость 7"
            // gives "7".
            has(c, "громкост", "volume") && n != null -> n.toString()
            else -> null
        }

        /** One clause to its catalog command; null when the clause names nothing known. */
        private fun command(c: String, act: Act?, n: Int?): String? {
            val open = act == Act.OPEN
            return when {
                // Tested first, so a clause with the temperature stem and a number sets it,
                // clamped into 16..30 (35 becomes 30).
                has(c, "температур", "temperature") && n != null -> "设置温度${n.coerceIn(16, 30)}"
                has(c, "кондиционер", "климат", "air condition", " ac ") ->
                    if (act == Act.CLOSE) "关闭空调" else if (open) "自动空调" else null
                // Any action other than CLOSE, including none at all, picks the second mode.
                has(c, "рециркуляц", "recirculat") -> if (act == Act.CLOSE) "外循环" else "内循环"
                has(c, "лобов", "windshield") -> if (act == Act.CLOSE) "关闭吹前挡" else "吹前挡"
                has(c, "сиден", "кресл", "seat") -> seat(c, act, n)
                // Mirror heating defaults to on when no verb was read.
                has(c, "зеркал", "mirror") -> onOff(CarFunction.MIRROR_HEAT, act ?: Act.OPEN)
                has(c, "подсветк", "ambient") -> onOff(CarFunction.LIGHT_AMBIENT, act)
                has(c, "ходов", "daytime") -> onOff(CarFunction.LIGHT_DRL, act)
                has(c, "аварийк", "hazard") -> if (act == Act.CLOSE) "双闪关闭" else if (open) "双闪打开" else null
                // Comes after the ambient, daytime and hazard checks, so those more specific light
                // phrases match first, even though "подсветк" contains "свет".
                has(c, "свет", "light") -> onOff(CarFunction.LIGHT_INTERIOR, act)
                has(c, "шторк", "shade") -> openClose(CarFunction.SUNSHADE, act)
                has(c, "люк", "sunroof") -> when (act) {
                    Act.HALF, Act.VENT -> table(CarFunction.SUNROOF, DeviceCommand.HALF); else -> openClose(CarFunction.SUNROOF, act)
                }
                has(c, "багажник", "trunk") -> openClose(CarFunction.TRUNK, act)
                // Lock words alone qualify only when an action was read; a door clause that names
                // a window goes on to window().
                has(c, "двер", "машин", "замк", "door", " car ") || act != null && has(c, "заблок", "разблок", " lock", "unlock") ->
                    if (has(c, "разблок", "unlock")) table(CarFunction.LOCK, DeviceCommand.OPEN)
                    else if (has(c, "заблок", "запри", " lock")) table(CarFunction.LOCK, DeviceCommand.CLOSE)
                    else if (has(c, "окн", "окош", "стекл", "window")) window(c, act) else null
                has(c, "окн", "окош", "стекл", "window") -> window(c, act)
                else -> null
            }
        }

        private fun table(function: CarFunction, command: DeviceCommand) = ClusterProjection.commandFor(function, command)

        private fun onOff(function: CarFunction, act: Act?): String? = when (act) {
            Act.CLOSE -> table(function, DeviceCommand.OFF); Act.OPEN -> table(function, DeviceCommand.ON); else -> null
        }

        private fun openClose(function: CarFunction, act: Act?): String? = when (act) {
            Act.CLOSE -> table(function, DeviceCommand.CLOSE); Act.OPEN -> table(function, DeviceCommand.OPEN); else -> null
        }

        /**
         * A seat clause without a heating or ventilation word is unknown.
         */
        private fun seat(c: String, act: Act?, n: Int?): String? {
            val who = if (has(c, "пассажир", "passenger")) "副驾" else "主驾"
            val kind = when {
                has(c, "вентил", "охлажд", "ventilat", "cool") -> "通风"
                has(c, "подогрев", "обогрев", "heat") -> "加热"
                else -> return null
            }
            // Anything but CLOSE, even no verb at all, sets a level: "подогрев пассажирского
            // сиденья 7" gives level 5.
            return if (act == Act.CLOSE) "${who}座椅${kind}关闭" else "${who}座椅${kind}${(n ?: 1).coerceIn(1, 5)}档"
        }

        private fun window(c: String, act: Act?): String? {
            // A window clause with no action is unknown.
            act ?: return null
            val rear = has(c, "задн", "rear")
            val side = when {
                has(c, "водител", "driver") -> CarFunction.WINDOW_DRIVER to "主驾"
                // A passenger clause that also says rear is left to the rear left/right checks.
                has(c, "пассажир", "passenger") && !rear -> CarFunction.WINDOW_PASSENGER to "副驾"
                rear && has(c, "лев", "left") -> CarFunction.WINDOW_REAR_LEFT to "后左"
                rear && has(c, "прав", "right") -> CarFunction.WINDOW_REAR_RIGHT to "后右"
                else -> null
            }
            // VENT and HALF build the side's command directly for every side, without a table
            // lookup.
            if (side != null) return when (act) {
                // The table has no front passenger's window: its catalog commands follow the others' pattern.
                Act.OPEN -> openClose(side.first, act) ?: "${side.second}打开100"
                Act.CLOSE -> openClose(side.first, act) ?: "${side.second}打开0"
                Act.VENT, Act.HALF -> "${side.second}通风"
            }
            // A row of windows takes only open and close; vent or half on a row gives null, so the
            // phrase becomes Unrecognized.
            val row = if (rear) CarFunction.WINDOW_REAR else if (has(c, "передн", "front")) CarFunction.WINDOW_FRONT else null
            if (row != null) return if (act == Act.OPEN || act == Act.CLOSE) openClose(row, act) else null
            // When no side or row is named, the command applies to all windows.
            return when (act) {
                Act.OPEN -> "车窗全开"
                Act.CLOSE -> "车窗关闭"
                Act.HALF -> "车窗半开"
                Act.VENT -> "车窗通风"
            }
        }
    }
}
