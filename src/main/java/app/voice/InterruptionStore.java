/*
 * Keeps per-key interruption counters in SharedPreferences. incrementCounter adds one,
 * resetCounter sets zero, and hasRepeatedInterruptions checks three fixed loader keys for a count
 * of two or more.
 */
package app.voice;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class InterruptionStore {
    public final SharedPreferences prefs;

    public InterruptionStore(SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
    }

    public final void incrementCounter(String str) {
        SharedPreferences sharedPreferences = this.prefs;
        // The read defaults to 0, so a key never written becomes 1. commit writes synchronously,
        // and its boolean result is ignored.
        sharedPreferences.edit().putInt(str, sharedPreferences.getInt(str, 0) + 1).commit();
    }

    public final void resetCounter(String str) {
        this.prefs.edit().putInt(str, 0).commit();
    }

    // True when any of the loaders has been interrupted at least twice.
    public final boolean hasRepeatedInterruptions() {
        List keys = CollectionsKt.listOf(new String[]{"interrupted_recognizer_loads", "interrupted_vad_loads", "interrupted_tts_loads"});
        boolean repeated = false;
        if (keys.isEmpty()) {
            return false;
        }
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            // The loop stops at the first key reaching 2; for example, counts of 0, 2 and 5 return
            // true after checking the second key.
            if (this.prefs.getInt((String) it.next(), 0) >= 2) {
                repeated = true;
                break;
            }
        }
        return repeated;
    }
}
