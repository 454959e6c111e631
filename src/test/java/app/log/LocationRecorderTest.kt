/*
 * Checks LocationRecorder.export, which picks a file in the public Downloads directory and hands
 * it to a writer callback, reporting the outcome as a status. Before external storage is set to
 * mounted, it reports Disabled. Once mounted, with BackupManager.exportTo as the writer, it yields
 * a zip holding the database and the listed preferences file. A writer that throws becomes a
 * LocationError carrying the exception's message, and the partly written file is deleted.
 */
package app.log

import android.os.Environment
import app.backup.BackupManager
import app.location.LocationError
import app.location.LocationStatus
import com.solmeto.app.data.local.database.openSolmetoDb
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class LocationRecorderTest {

    @Test
    fun exportsTheBackupToDownloads() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(LocationStatus.Disabled, LocationRecorder(context).export { })
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val db = openSolmetoDb()
        val backup = BackupManager(context, db, listOf("solmeto_locale"))
        val recorder = LocationRecorder(context)
        var written: File? = null
        // As the settings' export runs it: in the recorder's scope, the writer being the backup.
        val status = recorder.scope.async { recorder.export { f -> written = f; backup.exportTo(f) } }.await()
        assertEquals(LocationStatus.Ready, status)
        val file = written!!
        // The file is placed directly in the public Downloads directory.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file.parentFile)
        // The database is stored as solmeto.db, and each listed preferences file as
        // prefs/<name>.json.
        assertTrue(ZipFile(file).use { zip -> zip.getEntry("solmeto.db") != null && zip.getEntry("prefs/solmeto_locale.json") != null })

        // error throws IllegalStateException("disk full"); export turns it into a LocationError
        // instead of propagating it.
        val failed = recorder.export { f -> f.writeText("partial"); written = f; error("disk full") }
        assertEquals(LocationError("disk full"), failed)
        // The partial file written before the exception is removed.
        assertTrue(!written!!.exists())
        db.close()
    }
}
