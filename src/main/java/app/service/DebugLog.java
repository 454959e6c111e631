package app.service;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;

public final class DebugLog {
    public static final void appendLog(String tag, String reason, int attempt, ArrayList details, boolean success) {
        Event event = new Event(System.currentTimeMillis(), tag, reason, attempt, CollectionsKt.toList(details), success);
        // appendLog and readLogs share ServiceCheck.lock, so a read never sees a half-updated
        // buffer.
        synchronized (ServiceCheck.lock) {
            ArrayDeque buffer = ServiceCheck.entries;
            // Keep only the 16 most recent entries
            if (buffer.getSize() >= 16) {
                buffer.removeFirst();
            }
            buffer.addLast(event);
        }
    }

    /**
     * Builds the returned list while holding the lock.
     */
    public static List readLogs() {
        List list;
        synchronized (ServiceCheck.lock) {
            list = CollectionsKt.toList(ServiceCheck.entries);
        }
        return list;
    }
}
