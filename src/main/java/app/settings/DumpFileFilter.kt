/*
 * Accepts only file names that start with fid-dump- and end with .txt, the naming the dump export
 * uses.
 */
package app.settings

import java.io.File
import java.io.FilenameFilter

class DumpFileFilter : FilenameFilter {
    override fun accept(file: File, name: String): Boolean {
        return name.startsWith("fid-dump-") && name.endsWith(".txt")
    }
}
