package app.charging

import app.adb.AutoServiceClient
import app.data.repository.BatteryRepository
import app.data.repository.ChargeRepository
import app.data.repository.SettingsRepository
import pars.ParsReader

/**
 * Detects charging sessions through autoservice (switch id 85) and records them with the charge and battery
 * repositories, the charging state store and the catch-up journal. Nothing in the tree calls a member of it yet, so
 * it has none.
 */
class AutoserviceChargingDetector(
    val autoService: AutoServiceClient,
    val chargeRepository: ChargeRepository,
    val batteryRepository: BatteryRepository,
    val chargingStateStore: ChargingStateStore,
    val chargingTypeClassifier: ChargingTypeClassifier,
    val settingsRepository: SettingsRepository,
    val parsReader: ParsReader,
    val catchUpJournal: CatchUpJournalWriter,
)
