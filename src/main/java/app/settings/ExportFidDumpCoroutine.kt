/*
 * Asks the helper for a dump, writes it into a text file under a short device header, and opens a
 * share chooser for that file. Each handled outcome is reported only by replacing fidDumpStatus in
 * the view model's settings flow: the in-progress notice, empty or failed results, no writable
 * directory, success with the file path, or a caught exception. The helper is started before the
 * dump is requested, and old dump files are deleted before the new one is written.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import app.ipc2.DumpResult.Text as DumpContent
import app.ipc2.DumpResult.Failure as DumpFailed
import app.ipc2.DumpResult.Empty as DumpUnavailable
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.update

class ExportFidDumpCoroutine(
    private val viewModel: AssistantViewModel,
    private val context: Context
) {
    suspend operator fun invoke() {
        val appContext = viewModel.appContext
        val settingsFlow = viewModel.settingsFlow
        // The progress status is published first, so it is visible while the steps below run.
        settingsFlow.update { it.copy(fidDumpStatus = context.getString(2131559352)) }
        // The helper is started before dumpFids is called; both calls sit outside the try, so an
        // exception from either is not turned into a status.
        viewModel.helperBootstrap.ensureRunning()
        val result = viewModel.helperClient.dumpFids()
        // Empty and Failure results each set an error status and stop, and Failure puts its
        // message into that text.
        if (result is DumpUnavailable) {
            settingsFlow.update { it.copy(fidDumpStatus = context.getString(2131559340, context.getString(2131559351))) }
            return
        }
        if (result is DumpFailed) {
            settingsFlow.update { it.copy(fidDumpStatus = context.getString(2131559340, context.getString(2131559350, result.message))) }
            return
        }
        // Any result other than the three handled kinds throws NoWhenBranchMatchedException, which
        // is also outside the try.
        val text = (result as? DumpContent ?: throw NoWhenBranchMatchedException()).text
        // A blank dump, such as one holding only whitespace, gets its own status and no file is
        // written.
        if (text.isBlank()) {
            settingsFlow.update { it.copy(fidDumpStatus = context.getString(2131559349)) }
            return
        }
        try {
            // The timestamped name matches DumpFileFilter, so the next export deletes this file.
            val fileName = "fid-dump-" + SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date()) + ".txt"
            // getExternalFilesDir can return null, which the check below skips; the app-specific
            // directory is the last choice.
            val candidates = arrayOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), File("/storage/emulated/0/Download"), appContext.getExternalFilesDir(null))
            // First candidate directory that exists (or can be created) and is writable
            val dir = candidates.firstOrNull { it != null && (it.isDirectory || it.mkdirs()) && it.canWrite() }
            if (dir == null) {
                // With no usable directory the export stops before any old dump is deleted.
                settingsFlow.update { it.copy(fidDumpStatus = context.getString(2131559368)) }
                return
            }
            // Remove earlier dumps before writing a new one
            dir.listFiles(DumpFileFilter())?.let { dumps -> dumps.sortedWith(NewestFirstComparator()).forEach { it.delete() } }
            val file = File(dir, fileName)
            val writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8), 8192)
            // use closes the writer, which flushes its buffer, even when a write throws, and this
            // happens before the file is shared.
            writer.use { w ->
                val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
                val versionName = packageInfo.versionName ?: "?"
                val versionCode = packageInfo.longVersionCode.toString()
                val model = Build.MODEL
                val display = Build.DISPLAY
                // The header holds the version name (? when null), the version code and the local
                // time, then model and build, a --- separator, and then the raw dump.
                w.append("SolmeTo " + versionName + " (" + versionCode + "), " + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date())).append('\n')
                w.append("model: " + model + "  build: " + display).append('\n')
                w.append("---").append('\n')
                w.append(text)
            }
            // The authority is the package name plus .fileprovider; a file outside that provider's
            // configured paths makes getUriForFile throw, and the catch below reports it.
            val uri = FileProvider.getUriForFile(appContext, appContext.packageName + ".fileprovider", file)
            val intent = Intent("android.intent.action.SEND")
            intent.setType("text/plain")
            intent.putExtra("android.intent.extra.STREAM", uri)
            intent.addFlags(1)
            val chooser = Intent.createChooser(intent, null)
            chooser.addFlags(268435456)
            // If starting the chooser fails, the catch below handles it, and the written file
            // stays in place.
            appContext.startActivity(chooser)
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            var storageRoot: String? = null
            if (externalStorageDirectory != null) {
                storageRoot = externalStorageDirectory.absolutePath
            }
            // Show the path relative to external storage when possible
            var absolutePath = file.absolutePath
            if (storageRoot != null) {
                if (absolutePath.startsWith(storageRoot)) {
                    // For example, root /storage/emulated/0 and file
                    // /storage/emulated/0/Download/fid-dump-<stamp>.txt give
                    // Download/fid-dump-<stamp>.txt.
                    absolutePath = absolutePath.removePrefix(storageRoot).trimStart('/')
                }
            }
            settingsFlow.update { it.copy(fidDumpStatus = context.getString(2131559353, absolutePath)) }
            return
        } catch (e: Exception) {
            // Exceptions from the directory checks, writing, the URI or the chooser end here with
            // their message, or with ? when there is none.
            val message = e.message ?: "?"
            settingsFlow.update { it.copy(fidDumpStatus = context.getString(2131559340, message)) }
        }
    }
}
