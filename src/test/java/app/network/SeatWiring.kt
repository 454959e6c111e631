/*
 * Assembles a SeatWriteService for tests outside the dependency graph. One AdbOnDeviceClient backs
 * both AdbShell instances, and one SettingsRepository serves both ParsReader and its
 * ParsAggregator. Three SharedPreferences files hold the seat channel, the window channel and the
 * command journal. Tests given the same context therefore share that stored state.
 */
package app.network

import android.content.Context
import app.adb.AdbOnDeviceClient
import app.adb.AdbShell
import app.adb.KeyStore
import app.data.repository.SettingsRepository
import app.ipc2.HelperClient2
import app.ipc2.SeatChannelStore
import app.ipc2.SeatCommandJournal
import app.ipc2.SeatWriteService
import app.ipc2.WindowChannelStore
import app.ipc2.WriteAllowlist
import app.preferences.LocalePreferences
import com.solmeto.app.data.local.database.AppDatabase
import pars.ParsReader
import pars.ParsAggregator

/** The vehicle-write service as SwitchingProvider's id 25 builds it (ids 13, 26, 27, 30-32 for its parts). */
fun seatWriteService(app: Context, db: AppDatabase, allowlist: WriteAllowlist, helper: HelperClient2): SeatWriteService {
    val adb = AdbOnDeviceClient(app, KeyStore(app))
    val settings = SettingsRepository(db.settingsDao(), LocalePreferences(app))
    return SeatWriteService(ParsReader(AdbShell(adb), settings, helper, ParsAggregator(settings)), AdbShell(adb), helper,
        allowlist, db.vehicleWriteLogDao(), SeatChannelStore(app.getSharedPreferences("seat_channel", 0)),
        WindowChannelStore(app.getSharedPreferences("window_channel", 0)),
        SeatCommandJournal(app.getSharedPreferences("seat_journal", 0)))
}
