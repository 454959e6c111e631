package split

import android.content.Context
import android.content.SharedPreferences

/** The split journal's preferences ("split_journal"). */
class PreferenceStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("split_journal", 0)
}

// The split classes under the names the wiring imports.
typealias SplitPreferences = app.split.SplitPreferences
typealias FreeformVerdictStoreJournal = app.split.JournalPrefs
typealias JournalContextReader = app.split.JournalContextReader
