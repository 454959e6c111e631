package app.guidance

/** The navigator packages whose screens and notifications are read (the tree's default navigator). */
@JvmField
val GAODE_PACKAGES: Set<String> = setOf("ru.yandex.yandexnavi")

/** The navigator's route panel texts: "1 ч 20 мин", "25 мин", "12,3 км", "300 м". */
object RouteInfoRegexes {
    @JvmField val etaTimeRegex = Regex("(\\d+)\\s*ч\\s*(\\d+)\\s*мин")
    @JvmField val etaMinutesRegex = Regex("(\\d+)\\s*мин")
    @JvmField val remainedKmRegex = Regex("(\\d+(?:[.,]\\d+)?)\\s*км")
    @JvmField val remainedMetersRegex = Regex("(\\d+)\\s*м(?!\\p{L})")
}

/** The packages whose notifications MediaSessionListenerService follows. */
object CommandDefs {
    @JvmField val trackedPackages: Set<String> = GAODE_PACKAGES
}
