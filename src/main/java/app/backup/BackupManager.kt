package app.backup

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.solmeto.app.data.local.database.AppDatabase
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import org.json.JSONArray
import org.json.JSONObject

/**
 * The settings' backup: a .zip with the database ("solmeto.db") and each named preferences file's values
 * ("prefs/<name>.json", every value with its type). The DI builds it with the database and the preference
 * file names it covers (switch 74).
 */
class BackupManager(
    private val context: Context,
    private val database: AppDatabase,
    private val prefsNames: List<String>,
) {
    /** Writes the backup to [file]; the database's write-ahead log is folded in first. */
    fun exportTo(file: File) {
        database.openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
        ZipOutputStream(file.outputStream().buffered()).use { zip ->
            zip.putNextEntry(ZipEntry(DB_ENTRY))
            context.getDatabasePath(DB_NAME).inputStream().use { it.copyTo(zip) }
            zip.closeEntry()
            for (name in prefsNames) {
                zip.putNextEntry(ZipEntry("prefs/$name.json"))
                zip.write(prefsToJson(context.getSharedPreferences(name, Context.MODE_PRIVATE)).toString().toByteArray())
                zip.closeEntry()
            }
        }
    }

    /**
     * Restores the backup the document picker gave as [uri]: the database file is replaced (the open database is
     * closed first, so the app must be restarted after it) and each named preferences file gets exactly the
     * backup's values. Entries for other files are ignored; a .zip without the database is refused untouched.
     */
    fun restore(uri: Uri) {
        val prefs = HashMap<String, JSONObject>()
        var db: ByteArray? = null
        val input = context.contentResolver.openInputStream(uri) ?: throw IOException("cannot open $uri")
        ZipInputStream(input.buffered()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val name = entry.name
                when {
                    name == DB_ENTRY -> db = zip.readBytes()
                    name.startsWith("prefs/") && name.endsWith(".json") -> {
                        val prefsName = name.removePrefix("prefs/").removeSuffix(".json")
                        if (prefsName in prefsNames) prefs[prefsName] = JSONObject(String(zip.readBytes()))
                    }
                }
            }
        }
        val dbBytes = db ?: throw IOException("no $DB_ENTRY in the backup")
        database.close()
        val dbFile = context.getDatabasePath(DB_NAME)
        File(dbFile.path + "-wal").delete()
        File(dbFile.path + "-shm").delete()
        dbFile.writeBytes(dbBytes)
        for ((name, values) in prefs) jsonToPrefs(values, context.getSharedPreferences(name, Context.MODE_PRIVATE))
    }

    private fun prefsToJson(prefs: SharedPreferences): JSONObject {
        val out = JSONObject()
        for ((key, value) in prefs.all) {
            val typed = when (value) {
                is Boolean -> JSONObject().put("t", "b").put("v", value)
                is Int -> JSONObject().put("t", "i").put("v", value)
                is Long -> JSONObject().put("t", "l").put("v", value)
                is Float -> JSONObject().put("t", "f").put("v", value.toString())
                is Set<*> -> JSONObject().put("t", "set").put("v", JSONArray(value.map { it.toString() }))
                else -> JSONObject().put("t", "s").put("v", value.toString())
            }
            out.put(key, typed)
        }
        return out
    }

    private fun jsonToPrefs(values: JSONObject, prefs: SharedPreferences) {
        val editor = prefs.edit().clear()
        for (key in values.keys()) {
            val typed = values.getJSONObject(key)
            when (typed.getString("t")) {
                "b" -> editor.putBoolean(key, typed.getBoolean("v"))
                "i" -> editor.putInt(key, typed.getInt("v"))
                "l" -> editor.putLong(key, typed.getLong("v"))
                "f" -> editor.putFloat(key, typed.getString("v").toFloat())
                "set" -> typed.getJSONArray("v").let { a -> editor.putStringSet(key, (0 until a.length()).map { a.getString(it) }.toSet()) }
                else -> editor.putString(key, typed.getString("v"))
            }
        }
        editor.commit()
    }

    private companion object {
        const val DB_NAME = "solmeto.db"
        const val DB_ENTRY = "solmeto.db"
    }
}
