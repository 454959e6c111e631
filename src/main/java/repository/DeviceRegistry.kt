package repository

import android.content.Context

/**
 * The registry of this head unit's last session (the wiring's field calls it lastSessionRepository, switch id 6);
 * HistoryImporter is handed it. Nothing in the tree calls a member of it yet, so it has none.
 */
class DeviceRegistry(val context: Context)
