package app.data.repository

import app.preferences.LocalePreferences
import com.solmeto.app.data.local.dao.SettingsDao
import com.solmeto.app.data.local.entity.SettingEntity
import com.solmeto.app.settings.ManualRangeEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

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

    /** Every stored setting, read once (startup warm-up; refresh reads the table again). */
    suspend fun load(): Map<String, String?> = settingsDao.getAll().first().associate { it.key to it.value }

    suspend fun refresh(): Map<String, String?> = load()

    /** The home tariff per kWh the charge history is priced with; "0,20" reads as 0.20. */
    suspend fun readCurrentRate(): Double = parseDecimal(settingsDao.get("home_tariff"))?.toDouble() ?: 0.20

    /** The factor all trips' kWh are recalculated with; missing, unparsable or non-positive reads as 1. */
    suspend fun readKwhFactor(): Float = parseDecimal(settingsDao.get("kwh_factor"))?.takeIf { it > 0f } ?: 1.0f

    /** The agent's on/off switch ("agent_enabled"); off until it is turned on. */
    suspend fun isConfigured(): Boolean = settingsDao.get("agent_enabled") == "true"

    /** Stores the currency preset's code and symbol; an unknown code stores the first preset. */
    suspend fun setPreset(presetId: String) {
        val preset = PRESETS.firstOrNull { it.currency == presetId } ?: PRESETS.first()
        putStrings(mapOf("currency" to preset.currency, "currency_symbol" to preset.currencySymbol))
    }

    /** Stores the manual range table ("manual_range_table") as a JSON array of {soc, km}. */
    suspend fun saveItems(items: List<ManualRangeEntry>) {
        val json = org.json.JSONArray()
        for (e in items) json.put(org.json.JSONObject().put("soc", e.socPercent).put("km", e.rangeKm))
        putString("manual_range_table", json.toString())
    }

    /** The stored currency as its preset, following each change; null while none is stored. */
    fun getSettings(): Flow<CurrencyPreset?> =
        settingsDao.observe("currency").map { code -> code?.let { c -> PRESETS.firstOrNull { it.currency == c } ?: CurrencyPreset(c, c) } }

    /** A currency the tariffs are given in. */
    data class CurrencyPreset(val currency: String, val currencySymbol: String) {
        val key: String get() = currency
        val label: String get() = currencySymbol
    }

    companion object {
        /** Parses a user-typed decimal, comma or dot ("0,20" = "0.20"); blank or malformed is null. */
        fun parseDecimal(raw: String?): Float? = raw?.trim()?.replace(',', '.')?.toFloatOrNull()?.takeIf { it.isFinite() }

        // The currencies of the app's languages (ru, be, en, zh, pt, pl); BYN first, the default.
        @JvmField
        val PRESETS: List<CurrencyPreset> = listOf(
            CurrencyPreset("BYN", "BYN"), CurrencyPreset("RUB", "\u20bd"), CurrencyPreset("USD", "$"),
            CurrencyPreset("EUR", "\u20ac"), CurrencyPreset("CNY", "\u00a5"), CurrencyPreset("BRL", "R$"),
            CurrencyPreset("PLN", "z\u0142"),
        )

        @JvmField
        val presets: List<CurrencyPreset> = PRESETS

        @JvmField
        val entries: List<CurrencyPreset> = PRESETS
    }
}
