package app.assistant

import android.content.Context
import app.battery.BatteryStateRepository
import app.cluster.ClusterSession
import app.data.repository.PlaceRepository
import app.data.repository.SettingsRepository
import app.llm.ChargeSummarizer
import app.llm.InsightsManager
import app.llm.OpenRouterClient
import app.network.AutomationRuleEngine
import app.split.SplitController
import app.split.SplitSessionManager
import automation.ActionDispatcher
import com.solmeto.app.data.local.dao.ChargeDao
import com.solmeto.app.data.local.dao.RuleDao
import com.solmeto.app.data.local.dao.TripDao
import com.solmeto.app.data.local.entity.PlaceEntity
import app.ui.dispatch.LocationSource
import app.network.DispatchResult
import app.rules.ActionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sqrt
import kotlinx.coroutines.flow.first
import org.json.JSONArray
import org.json.JSONObject
import range.RangeCalculator

/**
 * The agent's tools: their JSON schemas for the LLM ([buildToolList]) and their execution
 * ([dispatch]); every tool answers with a JSON object, an "error" key marking a failure.
 * SingletonCImpl sets [connection], [session] and [handler] (the driver memory) after construction.
 */
class AssistantToolHandler(
    val voiceDriverState: LocationSource,
    val actionSource: BatteryStateRepository,
    val rangeCalculator: RangeCalculator,
    val tripDao: TripDao,
    val chargeDao: ChargeDao,
    val actionDispatcher: ActionDispatcher,
    val ruleDao: RuleDao,
    val automationRuleEngine: AutomationRuleEngine,
    val placeRepository: PlaceRepository,
    val weatherApi: WeatherApi,
    val chatClient: ChatClient,
    val openRouterClient: OpenRouterClient,
    val settingsRepository: SettingsRepository,
    val toolState: ToolState,
    val context: Context,
    val clusterSession: ClusterSession,
    val apiClient: ApiClient,
    val insightsManager: InsightsManager,
    val apiHttpClient: ApiHttpClient,
    val connections: ProviderConfigResolver
) {
    lateinit var connection: SplitController
    lateinit var session: SplitSessionManager
    lateinit var handler: DriverMemory

    /** Scope of work the handler runs apart from its caller (an action item the assistant screen fires). */
    val clock: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Runs one action item through the action dispatcher with the current driving state. */
    suspend fun dispatch(item: ActionItem): DispatchResult = actionDispatcher.dispatch(item, voiceDriverState.drivingState())

    private fun tool(name: String, description: String, vararg params: Pair<String, String>): JSONObject {
        val props = JSONObject()
        params.forEach { (p, type) -> props.put(p, JSONObject().put("type", type)) }
        return JSONObject().put("type", "function").put("function", JSONObject().put("name", name)
            .put("description", description)
            .put("parameters", JSONObject().put("type", "object").put("properties", props)))
    }

    /** The tools offered to the LLM; the memory tools only in the voice conversation ([withMemory]). */
    suspend fun buildToolList(withMemory: Boolean): JSONArray {
        val tools = JSONArray()
            .put(tool("get_vehicle_state", "Состояние машины: заряд, запас хода, скорость, передача, климат"))
            .put(tool("get_weather", "Текущая погода по названию места или координатам",
                "place" to "string", "lat" to "number", "lon" to "number"))
            .put(tool("trip_summary", "Поездки за последние days дней: число, км, кВт·ч, расход", "days" to "integer"))
            .put(tool("charge_summary", "Зарядки за последние days дней: AC/DC кВт·ч, сессии, стоимость", "days" to "integer"))
            .put(tool("period_summary", "Сводка поездок, простоя и зарядок за days дней против предыдущих", "days" to "integer"))
            .put(tool("list_places", "Сохранённые Места"))
            .put(tool("search_place", "Найти сохранённое Место по имени", "name" to "string"))
            .put(tool("set_rule_enabled", "Включить или выключить автоматизацию по имени",
                "name" to "string", "enabled" to "boolean"))
        if (withMemory) {
            tools.put(tool("remember_fact", "Запомнить факт о водителе", "fact" to "string"))
                .put(tool("forget_fact", "Забыть факты, содержащие текст", "query" to "string"))
        }
        return tools
    }

    /**
     * Runs the tool [call] names. Unreadable arguments, unknown tools and failures answer with an
     * "error"; [voiceAlert] is true in the voice conversation.
     */
    suspend fun dispatch(call: AgentToolCall, voiceAlert: Boolean): String {
        val args = runCatching { JSONObject(call.arguments.ifBlank { "{}" }) }.getOrElse {
            return error("аргументы не JSON")
        }
        return runCatching { handleToolCall(call.name, args) }.getOrElse { e ->
            if (e is kotlin.coroutines.cancellation.CancellationException) throw e
            error(e.message ?: e.javaClass.simpleName)
        }
    }

    suspend fun handleToolCall(name: String, args: JSONObject): String = when (name) {
        "get_vehicle_state" -> vehicleState()
        "get_weather" -> weather(args)
        "trip_summary" -> tripSummary(args)
        "charge_summary" -> chargeSummary(args)
        "period_summary" -> periodSummary(args)
        "list_places" -> listPlaces()
        "search_place" -> searchPlace(args)
        "set_rule_enabled" -> setRuleEnabled(args)
        "remember_fact" -> rememberFact(args)
        "forget_fact" -> forgetFact(args)
        else -> error("неизвестный инструмент $name")
    }

    private fun error(message: String) = JSONObject().put("error", message).toString()

    private fun days(args: JSONObject) = args.optInt("days", 7).coerceIn(1, 365)

    /** Only the values the car reported; a missing one is unknown, not zero. */
    private fun vehicleState(): String {
        val state = voiceDriverState.drivingState() ?: return error("нет данных от машины")
        val o = JSONObject()
        state.soc?.let { o.put("soc_percent", it) }
        state.bmsRangeKm?.let { o.put("range_km", round1(it)) }
        state.speed?.let { o.put("speed_kmh", it) }
        state.gear?.let { g -> o.put("gear", when (g) { 1 -> "P"; 2 -> "R"; 3 -> "N"; 4 -> "D"; else -> g.toString() }) }
        state.acTemp?.let { o.put("climate_temp_c", it) }
        state.chargeStatus?.let { o.put("charge_status", it) }
        state.mileage?.let { o.put("odometer_km", round1(it)) }
        return o.toString()
    }

    private suspend fun weather(args: JSONObject): String {
        val place = args.optString("place").trim()
        val result = if (place.isNotEmpty()) weatherApi.fetchWeatherByName(place)
        else if (args.has("lat") && args.has("lon")) weatherApi.fetchWeather(args.getDouble("lat"), args.getDouble("lon"))
        else return error("нужно место или координаты")
        return result.fold({ JSONObject().put("weather", it).toString() }, { error("погода недоступна: ${it.message}") })
    }

    suspend fun tripSummary(args: JSONObject): String {
        val since = System.currentTimeMillis() - days(args) * 86_400_000L
        val trips = tripDao.getAllSnapshot().filter { it.startTs >= since }
        val km = trips.sumOf { it.distanceKm ?: 0.0 }
        val kwh = trips.sumOf { it.kwhConsumed ?: 0.0 }
        return JSONObject().put("days", days(args)).put("trips", trips.size).put("km", round1(km)).put("kwh", round1(kwh))
            .put("kwh_per_100km", if (km > 0) round1(kwh / km * 100) else JSONObject.NULL).toString()
    }

    suspend fun chargeSummary(args: JSONObject): String {
        val since = System.currentTimeMillis() - days(args) * 86_400_000L
        val week = ChargeSummarizer.summarize(chargeDao.getAll().first().filter { it.startTs >= since })
        return JSONObject().put("days", days(args)).put("ac_kwh", round1(week.acKwh)).put("dc_kwh", round1(week.dcKwh))
            .put("ac_sessions", week.acSessions).put("dc_sessions", week.dcSessions)
            .put("ac_cost_per_kwh", week.acCostPerKwh ?: JSONObject.NULL)
            .put("dc_cost_per_kwh", week.dcCostPerKwh ?: JSONObject.NULL).put("total_cost", week.totalCost).toString()
    }

    suspend fun periodSummary(args: JSONObject): String {
        val s = insightsManager.stats(days(args))
        return JSONObject().put("days", days(args)).put("trips", s.recentTripCount).put("km", round1(s.recentKm))
            .put("kwh_per_100km", round1(s.recentAvgCons))
            .put("consumption_change_pct", s.consumptionChangePct?.let { round1(it) } ?: JSONObject.NULL)
            .put("idle_kwh", round1(s.drainKwh)).put("idle_hours", round1(s.drainHours))
            .put("charged_kwh", round1(s.acKwhWeek + s.dcKwhWeek)).put("charge_cost", s.chargeCostWeek).toString()
    }

    private suspend fun places(): List<PlaceEntity> = placeRepository.placeDao.getAll().first()

    private suspend fun listPlaces(): String {
        val arr = JSONArray()
        places().forEach { arr.put(JSONObject().put("name", it.name).put("lat", it.lat).put("lon", it.lon)) }
        return JSONObject().put("places", arr).toString()
    }

    suspend fun searchPlace(args: JSONObject): String {
        val name = args.optString("name").trim()
        if (name.isEmpty()) return error("не задано имя")
        val place = places().firstOrNull { it.name.equals(name, true) }
            ?: places().firstOrNull { it.name.contains(name, true) }
            ?: return error("Места \"$name\" нет, его можно создать")
        return JSONObject().put("name", place.name).put("lat", place.lat).put("lon", place.lon).toString()
    }

    /** The saved place whose circle holds the point, the nearest one first; null when none does. */
    suspend fun findPlaceName(lat: Double, lon: Double): String? = places().map { p ->
        val dy = (p.lat - lat) * 111_320.0
        val dx = (p.lon - lon) * 111_320.0 * cos(Math.toRadians(lat))
        p to sqrt(dx * dx + dy * dy)
    }.filter { (p, d) -> d <= p.radiusM }.minByOrNull { it.second }?.first?.name

    suspend fun setRuleEnabled(args: JSONObject): String {
        val name = args.optString("name").trim()
        if (!args.has("enabled")) return error("не задано enabled")
        val enabled = args.getBoolean("enabled")
        val rules = ruleDao.getAllList()
        val rule = rules.firstOrNull { it.name.equals(name, true) } ?: rules.firstOrNull { name.isNotEmpty() && it.name.contains(name, true) }
            ?: return error("автоматизация \"$name\" не найдена")
        ruleDao.update(rule.copy(isEnabled = enabled, modifiedAt = System.currentTimeMillis()))
        return JSONObject().put("name", rule.name).put("enabled", enabled).toString()
    }

    private fun rememberFact(args: JSONObject): String {
        val result = synchronized(handler) { handler.remember(args.optString("fact")) }
        if (result !is Stored) return JSONObject().put("status", "уже известно или пусто").toString()
        return JSONObject().put("stored", result.fact).put("evicted", result.evicted ?: JSONObject.NULL).toString()
    }

    private fun forgetFact(args: JSONObject): String {
        val removed = synchronized(handler) { handler.forget(args.optString("query")) }
        return JSONObject().put("forgotten", JSONArray(removed)).toString()
    }

    private fun round1(v: Double) = String.format(Locale.ROOT, "%.1f", v).toDouble()
}

/** AgentSession's name for the tools. */
typealias ToolRegistry = AssistantToolHandler
