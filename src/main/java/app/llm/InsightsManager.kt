/*
 * Builds AI insights for a period of days and publishes them through a state flow. A refresh first
 * tries the preferences cache under a key of language and days. Otherwise it resolves the primary
 * LLM connection, collects the metric tiles and the period's figures from the trip, idle-drain and
 * charge DAOs, and sends the figures with a system prompt that demands a JSON reply. The reply is
 * parsed by toData, stamped with "ts", cached and published. The cache and the flow are the state
 * shared between these calls.
 */
package app.llm

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import app.assistant.ProviderConfigResolver
import app.data.repository.SettingsRepository
import app.preferences.LocalePreferences
import com.solmeto.app.data.local.dao.ChargeDao
import com.solmeto.app.data.local.dao.IdleDrainDao
import com.solmeto.app.data.local.dao.TripDao
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import org.json.JSONArray
import org.json.JSONObject

/**
 * AI insights about trips, idle drain and charging: the metric tiles ([TripInsightsCollector]),
 * the period's figures ([InsightStats]) and the LLM's reading of them ([InsightData]), cached per
 * language and period in the "insights_cache" preferences under keys matching [KEY_PATTERN].
 */
class InsightsManager(
    val context: Context,
    val openRouterClient: OpenRouterClient,
    val tripDao: TripDao,
    val idleDrainDao: IdleDrainDao,
    val chargeDao: ChargeDao,
    val settingsRepository: SettingsRepository,
    val localePreferences: LocalePreferences
) {
    /**
     * toneFor examples: 0.6 gives "bad", -0.6 gives "good", and exactly 0.5 or -0.5 gives
     * "neutral" because both bounds are exclusive.
     */
    companion object constants {
        /** Cache keys of the current format: insight_<language>_<days>. */
        val KEY_PATTERN = Regex("insight_[a-z]{2}_\\d+")

        /** Cache entries younger than this are shown without asking the LLM again. */
        const val CACHE_MS = 6 * 3600_000L

        /** For metrics where a rise is worse: a rise above 0.5 % is bad, a fall below -0.5 % good. */
        fun toneFor(changePct: Double?): String = when {
            // A null change, such as when the previous period had no consumption, stays neutral.
            changePct == null -> "neutral"
            changePct > 0.5 -> "bad"
            changePct < -0.5 -> "good"
            else -> "neutral"
        }
    }

    /**
     * Each value is the LLM's JSON reply plus a "ts" field with the time it was stored, read back
     * by refresh's freshness check.
     */
    val prefs = context.getSharedPreferences("insights_cache", Context.MODE_PRIVATE)

    /**
     * Set only after a successful refresh, whether it came from the cache or the LLM; failures
     * leave the last value in place.
     */
    private val state = MutableStateFlow<InsightData?>(null)

    /** The last insights built or read from the cache. */
    val insights: StateFlow<InsightData?> = state.asStateFlow()

    /**
     * Any stored language that is not exactly two characters, or none at all, falls back to "ru";
     * "en" stays "en".
     */
    fun language(): String = localePreferences.prefs.getString("app_language", null)?.takeIf { it.length == 2 } ?: "ru"

    /** The app's resources in [language], for texts built outside an activity. */
    fun resourcesFor(language: String): Resources {
        // Works on a copy, so the context's own configuration keeps its locale.
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale(language))
        return context.createConfigurationContext(config).resources
    }

    suspend fun metrics(days: Int, language: String = language()): List<MetricRow> =
        TripInsightsCollector(this, language, days).collect()

    /** The figures of the last [days] days against the [days] before them. */
    suspend fun stats(days: Int, now: Long = System.currentTimeMillis()): InsightStats {
        // The 86_400_000L literal makes the product a Long. For example, days = 7 puts start
        // 604,800,000 ms before now and prevStart twice that.
        val start = now - days * 86_400_000L
        val prevStart = start - days * 86_400_000L
        val all = tripDao.getAllSnapshot()
        val recent = all.filter { it.startTs >= start }
        // The previous window ends just before start, so a trip at exactly start counts only as
        // recent. Recent has no upper bound.
        val prev = all.filter { it.startTs in prevStart until start }
        val km = recent.sumOf { it.distanceKm ?: 0.0 }
        val kwh = recent.sumOf { it.kwhConsumed ?: 0.0 }
        val prevKm = prev.sumOf { it.distanceKm ?: 0.0 }
        val prevKwh = prev.sumOf { it.kwhConsumed ?: 0.0 }
        // This gives kWh per 100 km, so 15 kWh over 100 km is 15.0. No distance gives 0.0.
        val avgCons = if (km > 0) kwh / km * 100 else 0.0
        val prevAvg = if (prevKm > 0) prevKwh / prevKm * 100 else 0.0
        // Trips without an end time add no hours, which raises the average speed.
        val hours = recent.sumOf { t -> t.endTs?.let { (it - t.startTs) / 3600_000.0 } ?: 0.0 }
        // Only trips of at least 1 km with known energy are ranked, so the non-null assertions
        // below hold.
        val rated = recent.filter { (it.distanceKm ?: 0.0) >= 1.0 && it.kwhConsumed != null }
        val best = rated.minByOrNull { it.kwhConsumed!! / it.distanceKm!! }
        val worst = rated.maxByOrNull { it.kwhConsumed!! / it.distanceKm!! }
        val drains = idleDrainDao.getSince(start)
        // Night: drains that start between 22:00 and 06:00 local time.
        val nightKwh = drains.filter {
            val h = java.util.Calendar.getInstance().apply { timeInMillis = it.startTs }.get(java.util.Calendar.HOUR_OF_DAY)
            h >= 22 || h < 6
        }.sumOf { it.kwhConsumed ?: 0.0 }
        val drainKwh = idleDrainDao.getKwhSince(start)
        // Takes the charge table's current emission from the flow, then keeps the sessions since
        // start.
        val week = ChargeSummarizer.summarize(chargeDao.getAll().first().filter { it.startTs >= start })
        // For example, a previous average of 16 and a recent one of 18 gives a change of 12.5 %.
        // Night share stays null at 0.1 kWh of drain or less.
        return InsightStats(
            recentTripCount = recent.size, recentKm = km, recentKwh = kwh, recentAvgCons = avgCons,
            recentAvgSpeed = if (hours > 0) km / hours else 0.0,
            shortTripCount = recent.count { (it.distanceKm ?: 0.0) < 5.0 },
            prevTripCount = prev.size, prevKm = prevKm, prevAvgCons = prevAvg,
            consumptionChangePct = if (prevAvg > 0 && avgCons > 0) (avgCons - prevAvg) / prevAvg * 100 else null,
            bestTripCons = best?.let { it.kwhConsumed!! / it.distanceKm!! * 100 }, bestTripKm = best?.distanceKm,
            worstTripCons = worst?.let { it.kwhConsumed!! / it.distanceKm!! * 100 }, worstTripKm = worst?.distanceKm,
            recentCost = recent.sumOf { it.cost ?: 0.0 },
            currencyCode = settingsRepository.getSetting("currency", "RUB"),
            drainKwh = drainKwh, drainHours = idleDrainDao.getHoursSince(start),
            voltage12v = null, v12TrendDelta = null, v12Min = null, cellDeltaMv = null, avgExteriorTemp = null,
            acKwhWeek = week.acKwh, dcKwhWeek = week.dcKwh, acSessionCount = week.acSessions,
            dcSessionCount = week.dcSessions, acCostPerKwh = week.acCostPerKwh, dcCostPerKwh = week.dcCostPerKwh,
            chargeCostWeek = week.totalCost, nightDrainKwh = nightKwh,
            nightDrainSharePct = if (drainKwh > 0.1) nightKwh / drainKwh * 100 else null
        )
    }

    /**
     * The insights of the last [days] days: from the cache while it is fresh (unless [force]),
     * else from the LLM of the primary connection. A failure leaves the cache as it was.
     */
    suspend fun refresh(days: Int, force: Boolean = false, now: Long = System.currentTimeMillis()): Result<InsightData> {
        val language = language()
        val key = "insight_${language}_$days"
        val cached = prefs.getString(key, null)?.let { runCatching { JSONObject(it) }.getOrNull() }
        // A cached entry without "ts" reads as 0, so it counts as stale.
        if (!force && cached != null && now - cached.optLong("ts") < CACHE_MS) {
            // The tiles are rebuilt from the database even on a cache hit. A cached JSON without
            // "title" turns into a failed Result.
            return runCatching { toData(cached, metrics(days, language)) }.onSuccess { state.value = it }
        }
        // Without a primary connection nothing is requested and the cache stays untouched.
        val config = ProviderConfigResolver(settingsRepository).resolvePrimaryConfig()
            ?: return Result.failure(IllegalStateException("LLM не настроен"))
        val rows = metrics(days, language)
        val s = stats(days, now)
        // The figures go in as the user message, using the stats object's string form.
        val messages = JSONArray()
            .put(JSONObject().put("role", "system").put("content",
                "Ты анализируешь поездки и зарядки электромобиля. Язык ответа: $language. " +
                    "Ответь только JSON: {\"title\":\"...\",\"summary\":\"...\",\"tone\":\"good|bad|neutral\"," +
                    "\"insights\":[{\"priority\":1,\"title\":\"...\",\"summary\":\"...\",\"insight\":\"...\"}]}"))
            .put(JSONObject().put("role", "user").put("content", s.toString()))
        // No tools are sent. The json_object response format asks the provider for bare JSON, and
        // the code fence stripping covers replies that wrap it anyway.
        return openRouterClient.complete(config.baseUrl, config.apiKey, config.model, messages, null,
            JSONObject().put("response_format", JSONObject().put("type", "json_object"))).mapCatching { message ->
            val text = message.optString("content").trim().removePrefix("```json").removePrefix("```").removeSuffix("```")
            // Stamping "ts" here is what lets later refreshes treat this entry as fresh for six
            // hours. A reply that is not JSON throws inside mapCatching and fails the refresh.
            val json = JSONObject(text).put("ts", now)
            val data = toData(json, rows)
            // Written only after toData accepted the reply, so a reply missing its title never
            // reaches the cache.
            prefs.edit().putString(key, json.toString()).apply()
            data
        }.onSuccess { state.value = it }
    }

    private fun toData(json: JSONObject, rows: List<MetricRow>): InsightData {
        // A reply without an "insights" array yields no insight candidates.
        val arr = json.optJSONArray("insights") ?: JSONArray()
        val candidates = (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }.map {
            // Entries without a priority get 99 and sort last. An empty "insight" becomes null.
            Candidate(it.optInt("priority", 99), it.optString("title"), it.optString("summary"),
                it.optString("insight").ifEmpty { null })
        }.sortedBy { it.priority }
        // getString throws when "title" is missing, which fails the caller's Result. The tone
        // defaults to "neutral".
        val result = TextResult(json.getString("title"), json.optString("summary"), candidates)
        return InsightData(result.title, result.summary, rows, result.insights, json.optString("tone", "neutral"))
    }

}
