/*
 * Drives DriverMemory over the "voice" preferences. remember trims text, ignores blanks and
 * case-insensitive repeats, keeps at most twenty facts and reports the one it evicts. A second
 * instance over the same file reads the facts back.
 */
package app.assistant

import app.memory.Unchanged
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Beneath job 4 (remember_fact / forget_fact): the driver's memory as switch id 61 builds it. */
@RunWith(RobolectricTestRunner::class)
class DriverMemoryTest {

    @Test
    fun keepsTwentyFactsEvictsTheOldestAndForgets() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("voice", 0)
        val memory = DriverMemory(prefs)
        assertEquals(Stored("Меня зовут Иван", null), memory.remember("  Меня зовут Иван "))
        assertSame(Unchanged, memory.remember("меня зовут иван"))
        assertSame(Unchanged, memory.remember(" "))
        // Nineteen more facts make twenty, so the next one pushes the first fact out.
        for (i in 1..19) memory.remember("факт $i", now = i.toLong())
        assertEquals(Stored("факт 20", "Меня зовут Иван"), memory.remember("факт 20"))
        // A new instance over the same file reads the same facts back.
        val again = DriverMemory(prefs)
        assertEquals(20, again.snapshot().size)
        // The list forget returns begins with entries that all contain the query. An empty query
        // matches nothing.
        assertEquals(listOf("факт 1", "факт 10", "факт 11"), again.forget("факт 1").take(3))
        assertEquals(listOf("факт 2", "факт 3"), again.snapshot().take(2))
        assertEquals(emptyList<String>(), again.forget(""))
    }
}
