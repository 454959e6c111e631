package app.log

import android.content.Context
import android.os.Environment
import app.location.LocationError
import app.location.LocationPending
import app.location.LocationStatus
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * Writes the settings' exports to the shared Downloads folder, one at a time, in its own [scope]: a writer is
 * handed a new file there (SolmeTo-<yyyyMMdd-HHmmss>.zip) and fills it.
 */
class LocationRecorder(private val context: Context) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var running: File? = null

    /**
     * Runs [writer] on a new file in Downloads. Disabled when no shared storage is mounted, Pending while another
     * export is running, Error (and the partial file removed) when the writer fails, else Ready.
     */
    suspend fun export(writer: suspend (File) -> Unit): LocationStatus {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) return LocationStatus.Disabled
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(dir, "SolmeTo-" + SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date()) + ".zip")
        synchronized(this) {
            running?.let { return LocationPending(it) }
            running = file
        }
        return try {
            dir.mkdirs()
            writer(file)
            LocationStatus.Ready
        } catch (e: CancellationException) {
            file.delete()
            throw e
        } catch (e: Exception) {
            file.delete()
            LocationError(e.message ?: e.javaClass.simpleName)
        } finally {
            synchronized(this) { running = null }
        }
    }

    /** Stops a running export (its partial file is removed). */
    fun stopLoop() {
        scope.coroutineContext.cancelChildren()
    }
}
