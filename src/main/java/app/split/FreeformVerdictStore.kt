package app.split

import android.content.SharedPreferences
import android.os.Build

/**
 * Persists whether freeform is unsupported. The verdict counts only while the stored schema and
 * fingerprint match the current ones.
 */
class FreeformVerdictStore(
    val prefs: SharedPreferences,
    val bootCount: () -> Int
) {
    val fingerprint: () -> String = { Build.FINGERPRINT }

    /**
     * Every write stamps the schema and the current fingerprint, which ties the verdict to this
     * build.
     */
    fun verdictEditor(): SharedPreferences.Editor =
        prefs.edit()
            .putInt(KEY_FF_VERDICT_SCHEMA, VERDICT_SCHEMA)
            .putString(KEY_FF_VERDICT_FP, fingerprint())

    fun verdictMatches(): Boolean =
        prefs.getInt(KEY_FF_VERDICT_SCHEMA, -1) == VERDICT_SCHEMA &&
            prefs.getString(KEY_FF_VERDICT_FP, "") == fingerprint()

    fun isUnsupported(): Boolean = synchronized(lock) {
        // A blank fingerprint never yields unsupported.
        !fingerprint().isBlank() &&
            verdictMatches() &&
            prefs.getBoolean(KEY_FF_UNSUPPORTED, false)
    }

    fun checkFreeformReboot(): Boolean = synchronized(lock) {
        // This is a verdict from another build or schema, so its markers are dropped before
        // anything is read.
        if (!verdictMatches()) {
            verdictEditor().remove(KEY_FF_SEEN_BOOT).remove(KEY_FF_UNSUPPORTED).remove(KEY_FF_RETRY_BOOT).apply()
        }
        if (fingerprint().isBlank()) {
            if (prefs.contains(KEY_FF_UNSUPPORTED) || prefs.contains(KEY_FF_SEEN_BOOT)) {
                verdictEditor().remove(KEY_FF_UNSUPPORTED).remove(KEY_FF_SEEN_BOOT).apply()
            }
            return@synchronized false
        }

        val current = bootCount()
        // Without a valid boot count, boots cannot be compared, so nothing is decided.
        if (current <= 0) return@synchronized false

        if (!prefs.getBoolean(KEY_SPLIT_REBOOT_PENDING, false) &&
            !prefs.getBoolean(KEY_FREEFORM_REBOOT_PENDING, false)
        ) {
            if (prefs.contains(KEY_FF_SEEN_BOOT)) verdictEditor().remove(KEY_FF_SEEN_BOOT).apply()
            return@synchronized false
        }
        // For example, seen 0 and current 5 stores 5 and returns false; on the next boot, current
        // 6 has seen in 1 until 6, so this marks unsupported.
        val seen = prefs.getInt(KEY_FF_SEEN_BOOT, 0)
        when {
            // The pending reboot was already seen in an earlier boot: freeform is marked unsupported.
            seen in 1 until current -> {
                verdictEditor().putBoolean(KEY_FF_UNSUPPORTED, true).remove(KEY_FF_SEEN_BOOT).apply()
                true
            }
            // Remember the boot in which the pending reboot was seen.
            seen != current -> {
                verdictEditor().putInt(KEY_FF_SEEN_BOOT, current).apply()
                false
            }
            else -> false
        }
    }

    fun shouldSkipRetry(): Boolean = synchronized(lock) {
        // The JVM monitor is reentrant, so taking the lock again inside isUnsupported is fine.
        if (!isUnsupported()) return@synchronized false
        val current = bootCount()
        // An unknown boot count cannot limit retries, so the retry is skipped.
        if (current <= 0) return@synchronized true
        if (prefs.getInt(KEY_FF_RETRY_BOOT, 0) == current) return@synchronized true
        // commit, not apply, so the retry is allowed only after the mark is written; a failed
        // write skips the retry.
        if (!verdictEditor().putInt(KEY_FF_RETRY_BOOT, current).commit()) return@synchronized true
        false
    }

    /**
     * Freeform was unavailable: a reboot is pending for the freeform flag. When it is still
     * unavailable after that reboot the unsupported verdict is latched (true).
     */
    fun latchIfRepeatedAfterReboot(): Boolean {
        prefs.edit().putBoolean(KEY_FREEFORM_REBOOT_PENDING, true).apply()
        return checkFreeformReboot()
    }

    /** A split came up in freeform: no reboot pending, no verdict. */
    fun markSupported() {
        synchronized(lock) {
            prefs.edit().remove(KEY_FREEFORM_REBOOT_PENDING).remove(KEY_SPLIT_REBOOT_PENDING).apply()
        }
        clearBootFlags()
    }

    fun clearBootFlags() {
        synchronized(lock) {
            // Schema and fingerprint stay in place, and only the boot markers and verdict are
            // cleared.
            prefs.edit().remove(KEY_FF_SEEN_BOOT).remove(KEY_FF_UNSUPPORTED).remove(KEY_FF_RETRY_BOOT).apply()
        }
    }

    companion object {
        /**
         * Shared by every instance, so stores over the same preferences do not interleave
         * read-modify-write sequences.
         */
        val lock = Any()

        const val KEY_FF_SEEN_BOOT = "split_ff_seen_boot"
        // Boot count in which a retry was last allowed, so at most one retry happens per boot.
        const val KEY_FF_RETRY_BOOT = "split_ff_retry_boot"
        const val KEY_FF_VERDICT_SCHEMA = "split_ff_verdict_schema"
        const val KEY_FF_VERDICT_FP = "split_ff_verdict_fp"
        const val KEY_FF_UNSUPPORTED = "split_ff_unsupported"
        const val KEY_SPLIT_REBOOT_PENDING = "split_freeform_reboot_pending"
        const val KEY_FREEFORM_REBOOT_PENDING = "freeform_reboot_pending"
        const val VERDICT_SCHEMA = 1
    }
}
