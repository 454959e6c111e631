package app.llm

import app.data.repository.SettingsRepository
import app.ipc2.SeatWriteService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import laststate.LastStateReader
import okhttp3.OkHttpClient

/**
 * The Alice (voice assistant) polling manager the wiring builds at switch id 81: TrackingService starts its polling
 * ([job] in [scope], at most one running) when "alice_enabled" is "true", and the tracking tick hands it the car's
 * [latestState].
 */
class AlicePollingManager(
    val client: OkHttpClient,
    val settingsRepository: SettingsRepository,
    val lastStateReader: LastStateReader,
    val seatWriteService: SeatWriteService
) {
    @Volatile
    var job: Job? = null

    @Volatile
    var scope: CoroutineScope? = null

    @Volatile
    var latestState: DrivingState? = null
}
