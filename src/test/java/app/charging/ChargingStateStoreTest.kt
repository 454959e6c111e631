/*
 * Checks that ChargingStateStore and CatchUpJournalWriter keep what they write in the settings.
 * The values are read back either through a second build of the Hilt singleton component or
 * through a SettingsRepository on a database from openSolmetoDb. The journal is one newline-joined
 * string under catchup_journal, and the tests check how repeats fold and how many lines are kept.
 */
package app.charging

import app.charge.ui.wiredComponent
import app.data.repository.SettingsRepository
import app.preferences.LocalePreferences
import com.solmeto.app.SingletonCImpl
import com.solmeto.app.data.local.database.AppDatabase
import com.solmeto.app.data.local.database.openSolmetoDb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChargingStateStoreTest {

    /**
     * Builds a repository over the given database, for tests that create the stores by hand rather
     * than through the graph.
     */
    private fun settings(db: AppDatabase) =
        SettingsRepository(db.settingsDao(), LocalePreferences(RuntimeEnvironment.getApplication()))

    /** Job 3: the charging state and the journal come back in the next run of the app's graph. */
    @Test
    fun stateAndJournalSurviveRestart() = runBlocking {
        // Each wiredComponent call builds a new singleton component, so the second build stands
        // for the next start of the app and shares only stored data with the first.
        val run = wiredComponent()
        val store = SingletonCImpl.getChargingStateStoreProvider(run).get() as ChargingStateStore
        store.saveState(77, 12345.5f, null, 1_700_000_000_000L)
        store.setChargePending(true)
        (SingletonCImpl.getCatchUpJournalProvider(run).get() as CatchUpJournalWriter).recordCatchUp(1_700_000_000_000L, "soc jump")

        val again = wiredComponent()
        val state = (SingletonCImpl.getChargingStateStoreProvider(again).get() as ChargingStateStore).loadState()
        assertEquals(BatteryState(77, 12345.5f, null, 1_700_000_000_000L), state)
        val settings = SingletonCImpl.getSettingsRepositoryProvider(again).get() as SettingsRepository
        // The pending flag is stored as the string "true".
        assertEquals("true", settings.getString("charge_pending", ""))
        // Only the end of the line is checked: the reason follows a space after whatever
        // recordCatchUp writes from the timestamp.
        assertTrue(settings.getString("catchup_journal", "").endsWith(" soc jump"))
    }

    /** Repeats fold into "(xN)" on the newest line; the journal keeps the newest 50 lines. */
    @Test
    fun journalFoldsRepeatsAndKeepsFifty() = runBlocking {
        val db = openSolmetoDb()
        val s = settings(db)
        val journal = CatchUpJournalWriter(s)
        journal.recordCatchUp(1_000L, "a")
        journal.recordCatchUp(2_000L, "a")
        journal.recordCatchUp(3_000L, "a")
        var lines = s.getString("catchup_journal", "").lines()
        // Three identical reasons in a row leave a single line.
        assertEquals(1, lines.size)
        assertTrue(lines[0].endsWith(" a (x3)"))
        journal.recordCatchUp(4_000L, "b")
        journal.recordCatchUp(5_000L, "a")
        // Only a repeat of the newest line folds, so a, then b, then a again gives three lines.
        assertEquals(3, s.getString("catchup_journal", "").lines().size)

        for (i in 0 until 60) journal.recordCatchUp(10_000L + i, "r$i")
        lines = s.getString("catchup_journal", "").lines()
        // The 3 earlier lines plus 60 new ones make 63. The oldest 13 are dropped, so r10 is the
        // first line kept and r59 the last.
        assertEquals(50, lines.size)
        assertTrue(lines.first().endsWith(" r10"))
        assertTrue(lines.last().endsWith(" r59"))
        db.close()
    }

    /** The baseline SOC is required; empty mileage/capacity read back as none. */
    @Test
    fun nullBaselineWritesNothing() = runBlocking {
        val db = openSolmetoDb()
        val store = ChargingStateStore(settings(db))
        // saveState is expected to throw on a null baseline SOC.
        val failed = runCatching { store.saveState(null, 1f, 2f, 3L) }.isFailure
        assertTrue(failed)
        // Nothing was written, so the loaded state has no SOC and a timestamp of 0.
        assertNull(store.loadState().socPercent)
        assertEquals(0L, store.loadState().ts)
        db.close()
    }
}
