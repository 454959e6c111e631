package app.split

import android.content.Context

/** The split journal together with the app context (switch id 12 hands it to the session manager). */
class JournalContextReader(val context: Context, val journal: JournalPrefs)
