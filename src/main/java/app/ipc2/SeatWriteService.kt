package app.ipc2

import android.util.Log
import app.adb.AutoServiceClient
import app.network.DispatchResult
import com.solmeto.app.data.local.dao.VehicleWriteLogDao
import com.solmeto.app.data.local.entity.VehicleWriteLogEntity
import pars.ParsReader
import policy.ActionPolicy

/**
 * Sends a named vehicle command to the car: the command must stand in [allowlist] (and not be
 * banned by [ActionPolicy]); its feature value goes through the helper daemon ([helper]), is read
 * back, and the write is logged to [writeLogDao] and the [seatCommandJournal].
 */
class SeatWriteService(
    val parsReader: ParsReader,
    val autoService: AutoServiceClient,
    val helper: HelperClient,
    val allowlist: WriteAllowlist,
    val writeLogDao: VehicleWriteLogDao,
    val seatChannelStore: SeatChannelStore,
    val windowChannelStore: WindowChannelStore,
    val seatCommandJournal: SeatCommandJournal,
) {
    /** Writes the feature value of the command [actionName]; the result says whether the car took it. */
    suspend fun write(actionName: String): DispatchResult {
        val entry = allowlist.lookup(actionName)
            ?: return DispatchResult(false, "not allowed: $actionName")
        if (ActionPolicy.isBanned(entry.deviceType, entry.featureId)) return DispatchResult(false, "banned: $actionName")
        val status = helper.writeDeviceValue(entry.deviceType, entry.featureId, entry.value)
        val readback = if (status != null && status >= 0) helper.queryValue(entry.deviceType, entry.featureId, 2)?.toInt() else null
        val ok = status != null && status >= 0
        val error = when {
            status == null -> "helper unavailable"
            status < 0 -> "status $status"
            else -> null
        }
        writeLogDao.insert(VehicleWriteLogEntity(ts = System.currentTimeMillis(), actionName = entry.actionName,
            dev = entry.deviceType, fid = entry.featureId, requested = entry.value, readback = readback,
            status = status ?: -1, error = error, validated = ok && readback == entry.readback))
        seatCommandJournal.appendJournal("${entry.actionName} dev=${entry.deviceType} fid=${entry.featureId} " +
            "value=${entry.value} status=$status readback=$readback")
        Log.i("SeatWriteService", "write ${entry.actionName}: status=$status readback=$readback")
        return DispatchResult(ok, error)
    }
}
