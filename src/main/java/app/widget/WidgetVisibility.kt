package app.widget

/** YouTube's package: the app the "hide on YouTube" setting is about. */
const val YOUTUBE_PACKAGE = "com.google.android.youtube"

/**
 * The "hide on YouTube" rule: with the setting on, the widget hides while YouTube is the app on
 * screen. When the app on screen is not known (null), the package holding the active media
 * session decides instead. With the setting off the widget never hides for this reason.
 */
fun shouldHideWidget(foregroundPackage: String?, mediaSession: String?, hideOnYoutube: Boolean): Boolean {
    if (!hideOnYoutube) return false
    return (foregroundPackage ?: mediaSession) == YOUTUBE_PACKAGE
}
