package app.data.repository

import app.preferences.LocalePreferences
import com.solmeto.app.data.local.dao.SettingsDao
import com.solmeto.app.data.local.entity.SettingEntity

/**
 * The app's settings: string values by key in the settings table. The callers reach the same two
 * operations under several names (getString/getSetting/readValue, putString/save/saveSetting/
 * putSetting/setValue).
 */
class SettingsRepository(
    val settingsDao: SettingsDao,
    private val localePreferences: LocalePreferences,
) {
    /** The stored value, or [default] when the key is missing or holds NULL. */
    suspend fun getString(key: String, default: String): String = settingsDao.get(key) ?: default

    suspend fun getSetting(key: String, default: String): String = getString(key, default)

    suspend fun readValue(key: String, default: String): String = getString(key, default)

    /** Inserts the key or overwrites its value. */
    suspend fun putString(key: String, value: String) {
        settingsDao.set(SettingEntity(key, value))
    }

    suspend fun save(key: String, value: String) = putString(key, value)

    suspend fun saveSetting(key: String, value: String) = putString(key, value)

    suspend fun putSetting(key: String, value: String) = putString(key, value)

    suspend fun setValue(key: String, value: String) = putString(key, value)

    /** Writes all pairs in one transaction. */
    suspend fun putStrings(values: Map<String, String>) {
        settingsDao.setAll(values.map { SettingEntity(it.key, it.value) })
    }

    suspend fun setLlmModel(name: String) = putString("openrouter_model", name)

    suspend fun setOpenRouterApiKey(value: String) = putString("openrouter_api_key", value)

    // The charging state that ChargingStateStore saves; an empty or missing value reads as none.
    suspend fun getChargingBaselineSoc(): Int? = settingsDao.get("charging_baseline_soc")?.toIntOrNull()

    suspend fun getLastMileageKm(): Float? = settingsDao.get("last_mileage_km")?.toFloatOrNull()

    suspend fun getLastCapacityKwh(): Float? = settingsDao.get("last_capacity_kwh")?.toFloatOrNull()

    suspend fun getLastStateTs(): Long = settingsDao.get("last_state_ts")?.toLongOrNull() ?: 0L
}
