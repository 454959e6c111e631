package app.service;

import java.util.ArrayList;
import java.util.List;

public final class DebugLog {
    public static final void appendLog(String tag, String reason, int attempt, ArrayList details, boolean success) {
        Event event = new Event(System.currentTimeMillis(), tag, reason, attempt, j3.m_2.N0(details), success);
        // appendLog and readLogs share ServiceCheck.lock, so a read never sees a half-updated
        // buffer.
        synchronized (ServiceCheck.lock) {
            j3.k_2 buffer = ServiceCheck.entries;
            // Keep only the 16 most recent entries
            if (buffer.h >= 16) {
                buffer.m();
            }
            buffer.d(event);
        }
    }

    /**
     * Builds the returned list while holding the lock.
     */
    public static List readLogs() {
        List list;
        synchronized (ServiceCheck.lock) {
            list = j3.m_2.N0(ServiceCheck.entries);
        }
        return list;
    }
}
