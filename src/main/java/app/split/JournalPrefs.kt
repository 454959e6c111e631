package app.split

import android.content.SharedPreferences
import split.PreferenceStore

/**
 * The split journal: the last 40 session lines (JournalStore) in the store's preferences. The
 * wiring builds it as FreeformVerdictStoreJournal(PreferenceStore(context)); settings show it as
 * SplitJournal.
 */
class JournalPrefs(store: PreferenceStore) : SplitListener {
    val prefs: SharedPreferences = store.prefs

    private val journal = JournalStore(this)

    override fun onSplitChanged(packageName: String) = journal.onSplitChanged(packageName)

    override fun getSplits(): List<String> = journal.getSplits()

    fun log(message: String) = onSplitChanged(message)
}

typealias SplitJournal = JournalPrefs
