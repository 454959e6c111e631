/*
 * Turns Russian navigation prompt text into integer maneuver codes and holds read-only tables that
 * link icon resource names, road alert resources and those codes. detectManeuverType normalizes
 * the text, scans ordered multi-word phrases by substring, then falls back to single words that
 * must stand alone; the first hit decides and 0 means no match. containsAlertKeyword is a separate
 * substring check, and no call depends on another.
 */
package app.guidance

import java.util.regex.Pattern

object ManeuverTextParser {

    // Matches an ordinal exit phrase such as "2-й съезд"
    @JvmField
    val exitRegex = Regex("(\\d+)[-\u2011]й\\s+съезд")

    /**
     * Several icon names share a code, e.g. both fork_left and slight_left give 3.
     */
    @JvmField
    val sdlNotificationIds = mapOf(
        "notification_straight_sdl" to 11,
        "notification_left_sdl" to 1,
        "notification_right_sdl" to 2,
        "notification_slight_left_sdl" to 3,
        "notification_slight_right_sdl" to 4,
        "notification_hard_left_sdl" to 7,
        "notification_hard_right_sdl" to 8,
        "notification_fork_left_sdl" to 3,
        "notification_fork_right_sdl" to 4,
        "notification_uturn_left_sdl" to 9,
        "notification_uturn_right_sdl" to 10,
        "notification_exit_left_sdl" to 7,
        "notification_exit_right_sdl" to 8,
        "notification_enter_roundabout_sdl" to 13,
        "notification_leave_roundabout_sdl" to 24,
        "notification_finish_sdl" to 48,
        "notification_ferry_sdl" to 46,
        "notification_board_ferry_sdl" to 46,
    )

    /**
     * Russian labels keyed by the codes the other tables produce, e.g. 9 reads "разворот".
     */
    @JvmField
    val russianManeuverIds = mapOf(
        1 to "налево",
        2 to "направо",
        3 to "левее",
        4 to "правее",
        7 to "резко налево",
        8 to "резко направо",
        9 to "разворот",
        10 to "разворот направо",
        11 to "прямо",
        13 to "круговое движение",
        24 to "съезд с кольца",
        45 to "промежуточная точка",
        46 to "паром",
        48 to "прибытие",
        49 to "тоннель",
    )

    /**
     * Insertion order is kept and the first contained phrase wins, so a longer phrase must sit
     * above any shorter one inside it: "развернитесь направо" yields 10 only because it is checked
     * before "развернитесь", which yields 9.
     */
    @JvmField
    val maneuverPhrases = linkedMapOf(
        "развернитесь направо" to 10,
        "разворот направо" to 10,
        "развернитесь налево" to 9,
        "развернитесь" to 9,
        "разворот" to 9,
        "u-turn" to 9,
        "резкий поворот налево" to 7,
        "резко налево" to 7,
        "резкий поворот направо" to 8,
        "резко направо" to 8,
        "плавный поворот налево" to 3,
        "плавно налево" to 3,
        "держитесь левее" to 3,
        "плавный поворот направо" to 4,
        "плавно направо" to 4,
        "держитесь правее" to 4,
        "поверните налево" to 1,
        "поворот налево" to 1,
        "налево" to 1,
        "левее" to 3,
        "правее" to 4,
        "поверните направо" to 2,
        "поворот направо" to 2,
        "направо" to 2,
        "въезжайте на кольцо" to 13,
        "войдите в кольцо" to 13,
        "съезжайте с кольца" to 24,
        "выезжайте из кольца" to 24,
        "съезд с кольца" to 24,
        "выезд с кольца" to 24,
        "въезд на паром" to 46,
        "вы прибыли" to 48,
        "маршрут завершён" to 48,
        "до конца маршрута" to 48,
        "конец маршрута" to 48,
        "конечная" to 48,
        "достигнут" to 48,
        "прибытие" to 48,
        "прямо" to 11,
        "продолжайте прямо" to 11,
        "продолжить" to 11,
        "двигайтесь прямо" to 11,
    )

    @JvmField
    val keywordManeuverTypes = linkedMapOf(
        "левый" to 1,
        "правый" to 2,
        "паром" to 46,
        "кольцо" to 13,
        "круговое" to 13,
        "туннель" to 49,
        "тоннель" to 49,
    )

    /**
     * Maps road alert icon resource names to short alert category strings.
     */
    @JvmField
    val roadAlertTypes = mapOf(
        "road_alerts_camera_32" to "camera",
        "road_alerts_accident_32" to "accident",
        "road_alerts_road_works_32" to "roadworks",
        "road_alerts_other_32" to "other",
    )

    /**
     * Entries must stay lowercase, since containsAlertKeyword lowercases only the input.
     */
    @JvmField
    val alertKeywords = setOf(
        "камера контроля скорости",
        "направо",
        "налево",
        "почти на месте",
        "кольцевое движение",
    )

    /**
     * Scanned only after no phrase matched; "съезд" maps to 0, so a standalone "съезд" ends the
     * search with the no-match result even when a later word such as "паром" is present.
     */
    @JvmField
    val wordManeuverTypes = linkedMapOf(
        "левый" to 1,
        "правый" to 2,
        "съезд" to 0,
        "паром" to 46,
        "кольцо" to 13,
        "круговое" to 13,
        "туннель" to 49,
        "тоннель" to 49,
        "платный" to 47,
        "пошлина" to 47,
    )

    /**
     * Covers every sdlNotificationIds entry with the same code, plus direction_ and navigation_
     * names.
     */
    @JvmField
    val iconManeuverIds = mapOf(
        "notification_straight_sdl" to 11,
        "notification_go_ahead_sdl" to 11,
        "notification_left_sdl" to 1,
        "notification_right_sdl" to 2,
        "notification_hard_left_sdl" to 7,
        "notification_hard_right_sdl" to 8,
        "notification_slight_left_sdl" to 3,
        "notification_slight_right_sdl" to 4,
        "notification_uturn_left_sdl" to 9,
        "notification_uturn_right_sdl" to 10,
        "notification_uturn_sdl" to 9,
        "notification_fork_left_sdl" to 3,
        "notification_fork_right_sdl" to 4,
        "notification_exit_left_sdl" to 7,
        "notification_exit_right_sdl" to 8,
        "notification_enter_roundabout_sdl" to 13,
        "notification_leave_roundabout_sdl" to 24,
        "notification_finish_sdl" to 48,
        "notification_arrive_sdl" to 48,
        "notification_board_ferry_sdl" to 46,
        "notification_leave_ferry_sdl" to 46,
        "notification_ferry_sdl" to 46,
        "direction_straight" to 11,
        "direction_left" to 1,
        "direction_right" to 2,
        "direction_slight_left" to 3,
        "direction_slight_right" to 4,
        "direction_hard_left" to 7,
        "direction_hard_right" to 8,
        "direction_uturn" to 9,
        "direction_roundabout" to 13,
        "direction_arrive" to 48,
        "direction_ferry" to 46,
        "navigation_straight" to 11,
        "navigation_left" to 1,
        "navigation_right" to 2,
        "navigation_slight_left" to 3,
        "navigation_slight_right" to 4,
        "navigation_hard_left" to 7,
        "navigation_hard_right" to 8,
        "navigation_uturn" to 9,
        "navigation_roundabout" to 13,
        "navigation_arrive" to 48,
        "navigation_fork_left" to 3,
        "navigation_fork_right" to 4,
    )

    @JvmStatic
    fun detectManeuverType(text: String?): Int {
        // Null, empty and whitespace-only text give 0 without scanning.
        if (text.isNullOrBlank()) return 0

        val raw = text.lowercase().trim()
        // Turning non-breaking spaces into spaces and collapsing runs lets multi-word phrases such
        // as "поверните налево" match despite odd spacing.
        val normalized = raw.replace('\u00A0', ' ').replace(Regex("\\s+"), " ")

        for ((phrase, type) in maneuverPhrases) {
            // Plain substring test: "Резко налево через 200 м" becomes "резко налево через 200 м"
            // and returns 7 at "резко налево" before "налево" is reached.
            if (normalized.contains(phrase)) return type
        }

        // Single words only count when bounded by start/end, whitespace or punctuation
        for ((word, type) in wordManeuverTypes) {
            // The word needs start, whitespace or ASCII punctuation on each side, and
            // Pattern.quote keeps it literal; "левый ряд" returns 1, while "левыйряд" does not
            // match.
            val pattern = Pattern.compile(
                "(?:^|\\s|[\\p{Punct}])${Pattern.quote(word)}(?:$|\\s|[\\p{Punct}])"
            )
            val matcher = pattern.matcher(normalized)
            if (matcher.find()) return type
        }

        // Same 0 as for blank input, so callers cannot tell the two apart.
        return 0
    }

    @JvmStatic
    fun containsAlertKeyword(text: String): Boolean {
        // Any substring hit returns true; empty text returns false.
        return alertKeywords.any { text.lowercase().contains(it) }
    }
}
