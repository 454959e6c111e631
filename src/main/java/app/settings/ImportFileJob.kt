/*
 * Callback passed to the log recorder's export; it writes the given file through the view model's
 * exportTo on the IO dispatcher.
 */
package app.settings

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class ImportFileJob(
    private val topViewModel: SettingsViewModel,
) : suspend (File) -> Unit {

    public override suspend fun invoke(file: File) {
        withContext(Dispatchers.IO) { topViewModel.exportTo(file) }
    }
}
