package pars

import app.adb.AutoServiceClient
import app.data.repository.SettingsRepository
import app.ipc2.HelperClient

/**
 * The car's parameter reader (the wiring also calls it ParsCollector): it reads through autoservice over
 * adb ([autoService]) and the helper daemon ([helper]), with [parsAggregator]. The vehicle-write service,
 * LastStateReader and the charging classifier are handed it; nothing in the tree calls a member of it yet.
 */
class ParsReader(
    val autoService: AutoServiceClient,
    val settingsRepository: SettingsRepository,
    val helper: HelperClient,
    val parsAggregator: ParsAggregator,
)

typealias ParsCollector = ParsReader

/** The aggregation of the car's parameter readings, kept in settings; no member is called yet. */
class ParsAggregator(val settingsRepository: SettingsRepository)
