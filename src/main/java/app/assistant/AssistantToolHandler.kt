/*
 * Describes the tools the assistant's LLM may call and runs them. buildToolList builds
 * function-calling schemas through tool(). dispatch(call, voiceAlert) parses the call's JSON
 * arguments, and handleToolCall routes it by name to one handler. Every handler returns a JSON
 * string, and a failure becomes {"error": ...} through error(). The vehicle actions all go through
 * executeCommand. It refuses window and sunroof commands while there is no driving state, holds
 * sensitive items behind an on-screen countdown that runs in the clock scope, and passes the rest
 * straight to the action dispatcher. The memory tools lock on handler, the driver memory, while
 * they change it.
 */
package app.assistant

import android.content.Context
import app.battery.BatteryStateRepository
import app.cluster.ClusterSession
import app.data.repository.PlaceRepository
import app.data.repository.SettingsRepository
import app.guidance.Guidance
import app.guidance.GuidanceParser
import app.guidance.ManeuverTextParser
import app.ui.actions.VehicleControlConfig
import app.ui.summary.ChargeScreenKt
import app.settings.CommandUtil
import app.widget.YOUTUBE_PACKAGE
import com.solmeto.app.cluster.SteeringWheelKeyService
import android.app.SearchManager
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.network.ConfirmOverlayRunnable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.provider.MediaStore
import android.view.KeyEvent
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
    /**
     * Reading connection, session or handler before it is assigned throws
     * UninitializedPropertyAccessException, as with any lateinit property.
     */
    lateinit var connection: SplitController
    lateinit var session: SplitSessionManager
    /**
     * rememberFact and forgetFact synchronize on this object, so concurrent tool calls change the
     * driver memory one at a time.
     */
    lateinit var handler: DriverMemory

    /** Scope of work the handler runs apart from its caller (an action item the assistant screen fires). */
    val clock: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Runs one action item through the action dispatcher with the current driving state. */
    suspend fun dispatch(item: ActionItem): DispatchResult = actionDispatcher.dispatch(item, voiceDriverState.drivingState())

    /**
     * Builds one function schema entry. Each vararg pair becomes a property mapped to {"type":
     * type}, and no property is marked required, so every handler must cope with missing
     * arguments. For example, tool("hotspot", d, "enabled" to "boolean") gives parameters {type:
     * object, properties: {enabled: {type: boolean}}}.
     */
    private fun tool(name: String, description: String, vararg params: Pair<String, String>): JSONObject {
        val props = JSONObject()
        params.forEach { (p, type) -> props.put(p, JSONObject().put("type", type)) }
        return JSONObject().put("type", "function").put("function", JSONObject().put("name", name)
            .put("description", description)
            .put("parameters", JSONObject().put("type", "object").put("properties", props)))
    }

    /** The tools offered to the LLM; the memory tools only in the voice conversation ([withMemory]). */
    suspend fun buildToolList(withMemory: Boolean): JSONArray {
        // Every name put here must match a case in handleToolCall, the only place a tool name is
        // routed. The list order is the order the LLM sees.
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
            .put(tool("vehicle_control", "Команда машины, одна из: " + VehicleControlConfig.commands.joinToString(", ") { it.name },
                "command" to "string"))
            .put(tool("set_window", "Открыть окна на percent процентов (0: закрыть); window: driver, passenger, " +
                "rear_left, rear_right, front, rear или all", "window" to "string", "percent" to "integer"))
            .put(tool("hotspot", "Включить или выключить точку доступа", "enabled" to "boolean"))
            .put(tool("sentry", "Включить или выключить режим охраны", "enabled" to "boolean"))
            .put(tool("navigate", "Маршрут к сохранённому Месту, адресу или координатам",
                "destination" to "string", "lat" to "number", "lon" to "number"))
            .put(tool("get_route_info", "Маршрут в навигаторе: манёвр, улица, остаток пути, время; energy_estimate: " +
                "хватит ли заряда до финиша"))
            .put(tool("play_music", "Включить музыку по запросу", "query" to "string"))
            .put(tool("play_youtube", "Найти видео на YouTube", "query" to "string"))
            .put(tool("media_control", "Управление плеером: play, pause, next, previous, stop", "action" to "string"))
            .put(tool("web_search", "Поиск в интернете", "query" to "string"))
        // The flag only changes what the LLM is offered: handleToolCall routes remember_fact and
        // forget_fact regardless of it.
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
        // Blank arguments count as an empty object, so tools without parameters work when the
        // model sends an empty string. Any other non-JSON text makes dispatch return the error at
        // once, through the non-local return, without running a tool.
        val args = runCatching { JSONObject(call.arguments.ifBlank { "{}" }) }.getOrElse {
            return error("аргументы не JSON")
        }
        // Any exception from a handler becomes an error JSON holding its message, or its simple
        // class name when there is no message. Cancellation is rethrown, so a cancelled turn stops
        // instead of reporting an error to the model.
        return runCatching { handleToolCall(call.name, args) }.getOrElse { e ->
            if (e is kotlin.coroutines.cancellation.CancellationException) throw e
            error(e.message ?: e.javaClass.simpleName)
        }
    }

    /**
     * An unrecognised name returns an error string instead of throwing, so dispatch always gets a
     * normal reply.
     */
    suspend fun handleToolCall(name: String, args: JSONObject): String = when (name) {
        "get_vehicle_state" -> vehicleState()
        "get_weather" -> weather(args)
        "trip_summary" -> tripSummary(args)
        "charge_summary" -> chargeSummary(args)
        "period_summary" -> periodSummary(args)
        "list_places" -> listPlaces()
        "search_place" -> searchPlace(args)
        "set_rule_enabled" -> setRuleEnabled(args)
        "vehicle_control" -> handleCommand(args)
        "set_window" -> setWindow(args)
        "hotspot" -> handleHotspot(args)
        "sentry" -> handleSentry(args)
        "navigate" -> handleNavigate(args)
        "get_route_info" -> getNavigationStatus()
        "play_music" -> playMusic(args)
        "play_youtube" -> playYouTube(args)
        "media_control" -> mediaControl(args)
        "web_search" -> webSearch(args)
        "remember_fact" -> rememberFact(args)
        "forget_fact" -> forgetFact(args)
        else -> error("неизвестный инструмент $name")
    }

    /**
     * Every failure reply has this shape. setWindow checks for the "error" key to stop early.
     */
    private fun error(message: String) = JSONObject().put("error", message).toString()

    /**
     * A missing or unreadable days falls back to 7 through optInt and is then clamped to 1..365.
     * For example, 0 becomes 1 and 1000 becomes 365.
     */
    private fun days(args: JSONObject) = args.optInt("days", 7).coerceIn(1, 365)

    /** Only the values the car reported; a missing one is unknown, not zero. */
    private fun vehicleState(): String {
        // With no driving state at all the tool fails. Otherwise each field is added only when it
        // is non-null.
        val state = voiceDriverState.drivingState() ?: return error("нет данных от машины")
        val o = JSONObject()
        state.soc?.let { o.put("soc_percent", it) }
        state.bmsRangeKm?.let { o.put("range_km", round1(it)) }
        state.speed?.let { o.put("speed_kmh", it) }
        // Gear codes 1 to 4 map to P, R, N and D. Any other code is passed as its number text, so
        // 5 becomes "5".
        state.gear?.let { g -> o.put("gear", when (g) { 1 -> "P"; 2 -> "R"; 3 -> "N"; 4 -> "D"; else -> g.toString() }) }
        state.acTemp?.let { o.put("climate_temp_c", it) }
        state.chargeStatus?.let { o.put("charge_status", it) }
        state.mileage?.let { o.put("odometer_km", round1(it)) }
        return o.toString()
    }

    /**
     * A non-blank place name wins over coordinates, and the coordinate path needs both lat and
     * lon. getDouble throws on a non-numeric value, and dispatch reports that as an error.
     */
    private suspend fun weather(args: JSONObject): String {
        val place = args.optString("place").trim()
        val result = if (place.isNotEmpty()) weatherApi.fetchWeatherByName(place)
        else if (args.has("lat") && args.has("lon")) weatherApi.fetchWeather(args.getDouble("lat"), args.getDouble("lon"))
        else return error("нужно место или координаты")
        // A failed Result becomes an error that carries the failure's message.
        return result.fold({ JSONObject().put("weather", it).toString() }, { error("погода недоступна: ${it.message}") })
    }

    suspend fun tripSummary(args: JSONObject): String {
        // The window starts days times 86400000 ms before now; days 7 reaches back 604800000 ms.
        // Trips are filtered in memory from the full snapshot by start time.
        val since = System.currentTimeMillis() - days(args) * 86_400_000L
        val trips = tripDao.getAllSnapshot().filter { it.startTs >= since }
        // A missing distance or energy counts as 0, so a trip without data still adds to the trip
        // count.
        val km = trips.sumOf { it.distanceKm ?: 0.0 }
        val kwh = trips.sumOf { it.kwhConsumed ?: 0.0 }
        // kwh_per_100km is kwh / km * 100, so 15 kWh over 100 km gives 15.0. With zero distance
        // the value is JSON null instead of a division by zero.
        return JSONObject().put("days", days(args)).put("trips", trips.size).put("km", round1(km)).put("kwh", round1(kwh))
            .put("kwh_per_100km", if (km > 0) round1(kwh / km * 100) else JSONObject.NULL).toString()
    }

    suspend fun chargeSummary(args: JSONObject): String {
        val since = System.currentTimeMillis() - days(args) * 86_400_000L
        // Takes the first emission of the charge flow, keeps the sessions that started inside the
        // window, and lets ChargeSummarizer split them into AC and DC. A missing per-kWh cost
        // becomes JSON null.
        val week = ChargeSummarizer.summarize(chargeDao.getAll().first().filter { it.startTs >= since })
        return JSONObject().put("days", days(args)).put("ac_kwh", round1(week.acKwh)).put("dc_kwh", round1(week.dcKwh))
            .put("ac_sessions", week.acSessions).put("dc_sessions", week.dcSessions)
            .put("ac_cost_per_kwh", week.acCostPerKwh ?: JSONObject.NULL)
            .put("dc_cost_per_kwh", week.dcCostPerKwh ?: JSONObject.NULL).put("total_cost", week.totalCost).toString()
    }

    suspend fun periodSummary(args: JSONObject): String {
        // InsightsManager computes the period from days itself; this method only rounds and
        // renames its fields. charged_kwh adds the AC and DC totals, and a missing consumption
        // change becomes null.
        val s = insightsManager.stats(days(args))
        return JSONObject().put("days", days(args)).put("trips", s.recentTripCount).put("km", round1(s.recentKm))
            .put("kwh_per_100km", round1(s.recentAvgCons))
            .put("consumption_change_pct", s.consumptionChangePct?.let { round1(it) } ?: JSONObject.NULL)
            .put("idle_kwh", round1(s.drainKwh)).put("idle_hours", round1(s.drainHours))
            .put("charged_kwh", round1(s.acKwhWeek + s.dcKwhWeek)).put("charge_cost", s.chargeCostWeek).toString()
    }

    /**
     * Each call reads the first emission of the places flow, so every lookup sees the current
     * list. searchPlace may read it twice.
     */
    private suspend fun places(): List<PlaceEntity> = placeRepository.placeDao.getAll().first()

    private suspend fun listPlaces(): String {
        val arr = JSONArray()
        places().forEach { arr.put(JSONObject().put("name", it.name).put("lat", it.lat).put("lon", it.lon)) }
        return JSONObject().put("places", arr).toString()
    }

    suspend fun searchPlace(args: JSONObject): String {
        val name = args.optString("name").trim()
        if (name.isEmpty()) return error("не задано имя")
        // An exact, case-insensitive name match is preferred. Only without one is the first name
        // containing the text taken, so "work" finds "Work" before "Coworking".
        val place = places().firstOrNull { it.name.equals(name, true) }
            ?: places().firstOrNull { it.name.contains(name, true) }
            ?: return error("Места \"$name\" нет, его можно создать")
        return JSONObject().put("name", place.name).put("lat", place.lat).put("lon", place.lon).toString()
    }

    /** The saved place whose circle holds the point, the nearest one first; null when none does. */
    suspend fun findPlaceName(lat: Double, lon: Double): String? = places().map { p ->
        val dy = (p.lat - lat) * 111_320.0
        // Flat-earth approximation: about 111320 m per degree of latitude, with longitude degrees
        // shrunk by cos(lat). At latitude 60, a 0.001° longitude difference is about 55.7 m.
        val dx = (p.lon - lon) * 111_320.0 * cos(Math.toRadians(lat))
        // A place qualifies only when the point lies within that place's own radiusM. Among those,
        // the smallest distance wins; with none, the result is null.
        p to sqrt(dx * dx + dy * dy)
    }.filter { (p, d) -> d <= p.radiusM }.minByOrNull { it.second }?.first?.name

    suspend fun setRuleEnabled(args: JSONObject): String {
        val name = args.optString("name").trim()
        // A missing enabled is an error instead of a default. getBoolean throws on a non-boolean
        // value, and dispatch reports that.
        if (!args.has("enabled")) return error("не задано enabled")
        val enabled = args.getBoolean("enabled")
        val rules = ruleDao.getAllList()
        // Exact match first. The contains fallback needs a non-empty name, because every name
        // contains "".
        val rule = rules.firstOrNull { it.name.equals(name, true) } ?: rules.firstOrNull { name.isNotEmpty() && it.name.contains(name, true) }
            ?: return error("автоматизация \"$name\" не найдена")
        // The rule is saved as a copy with the new flag and modifiedAt set to now.
        ruleDao.update(rule.copy(isEnabled = enabled, modifiedAt = System.currentTimeMillis()))
        return JSONObject().put("name", rule.name).put("enabled", enabled).toString()
    }

    /**
     * Runs one action item through the dispatcher (for a vehicle command its safety check and the allowlist); a
     * window or sunroof opening is refused while the speed is unknown, as on the voice path; a sensitive one
     * ([CommandUtil.isSensitiveAction]) waits for the on-screen confirmation.
     */
    suspend fun executeCommand(item: ActionItem): String {
        // This check comes before the sensitive path, so a refused window or sunroof command never
        // shows the overlay. Commands of any other kind go on.
        if (voiceDriverState.drivingState() == null && (CommandUtil.isWindowCommand(item.command) || CommandUtil.isSunroofCommand(item.command))) {
            return error("Скорость неизвестна")
        }
        if (CommandUtil.isSensitiveAction(item)) {
            // As a rule's sensitive action: the countdown overlay, and the item runs unless it is cancelled there.
            val cancelled = AtomicBoolean(false)
            val countdownMs = automationRuleEngine.confirmCountdownMs
            // Both callbacks passed to the overlay set the same flag, so once either one has run,
            // the delayed dispatch below skips the item.
            Handler(Looper.getMainLooper()).post(ConfirmOverlayRunnable(context, item.label, "agent:${item.command}",
                { cancelled.set(true); Unit }, { cancelled.set(true); Unit }, countdownMs))
            // The wait runs in clock, not in the caller, so the tool answers at once with a
            // pending status. The dispatch result after the countdown is not reported back to the
            // model.
            clock.launch {
                delay(countdownMs)
                if (!cancelled.get()) dispatch(item)
            }
            return JSONObject().put("status", "ожидает подтверждения на экране").put("command", item.command).toString()
        }
        // Non-sensitive items run at once. A failed DispatchResult becomes an error with its
        // reason, or with a generic text when there is none.
        val r = dispatch(item)
        if (!r.success) return error(r.reason ?: "не выполнено")
        return JSONObject().put("ok", true).put("command", item.command).put("payload", item.payload ?: JSONObject.NULL).toString()
    }

    /** A vehicle command of the catalogue by its name. */
    suspend fun handleCommand(args: JSONObject): String {
        val name = args.optString("command").trim()
        // The name must equal a catalogue name exactly, case included. The item's label is the
        // catalogue label resolved with the context.
        val command = VehicleControlConfig.commands.firstOrNull { it.name == name } ?: return error("нет такой команды: $name")
        return executeCommand(ActionItem(name, VehicleControlConfig.commandLabel(command, context), "param"))
    }

    /** One window ("主驾打开50") or several, in turn; the first refusal stops the rest. */
    suspend fun setWindow(args: JSONObject): String {
        // window defaults to "all" when absent. An unknown value fails before percent is checked.
        val positions = when (args.optString("window", "all")) {
            "driver" -> listOf("主驾")
            "passenger" -> listOf("副驾")
            "rear_left" -> listOf("后左")
            "rear_right" -> listOf("后右")
            "front" -> listOf("主驾", "副驾")
            "rear" -> listOf("后左", "后右")
            "all" -> listOf("主驾", "副驾", "后左", "后右")
            else -> return error("неизвестное окно ${args.optString("window")}")
        }
        if (!args.has("percent")) return error("не задан percent")
        // percent is clamped to 0..100, so 120 becomes 100. A non-numeric value reads as 0 through
        // optInt.
        val percent = args.optInt("percent").coerceIn(0, 100)
        val sent = JSONArray()
        for (position in positions) {
            // Each command is the position text, then 打开, then the percent. So front at 30 sends
            // "主驾打开30" and then "副驾打开30".
            val command = "${position}打开$percent"
            val result = executeCommand(ActionItem(command, command, "param"))
            // On a refusal, the error object comes back with sent listing the commands already
            // run. A pending-confirmation reply has no "error" key, so the loop moves on to the
            // next window.
            if (JSONObject(result).has("error")) return JSONObject(result).put("sent", sent).toString()
            sent.put(command)
        }
        return JSONObject().put("ok", true).put("commands", sent).toString()
    }

    /** The rules' "hotspot" action (payload "1" on, "0" off; the rule editor's label), through the dispatcher. */
    suspend fun handleHotspot(args: JSONObject): String = executeCommand(ActionItem("hotspot", context.getString(2131558689),
        "hotspot", if (args.optBoolean("enabled", true)) "1" else "0"))

    /** The rules' "sentry" action (payload "1" on, "0" off: off waits for the confirmation), through the dispatcher. */
    suspend fun handleSentry(args: JSONObject): String = executeCommand(ActionItem("sentry", context.getString(2131558696),
        "sentry", if (args.optBoolean("enabled", true)) "1" else "0"))

    /** Coordinates go straight to [navigateTo]; a name is a saved place first, else an address for the navigator. */
    suspend fun handleNavigate(args: JSONObject): String {
        // Coordinates take priority over the destination text. A saved place is used only on an
        // exact, case-insensitive match, with no partial match as in searchPlace; any other text
        // goes to the navigator as an address.
        if (args.has("lat") && args.has("lon")) return navigateTo(args)
        val name = args.optString("destination").trim()
        if (name.isEmpty()) return error("не задан пункт назначения")
        val place = places().firstOrNull { it.name.equals(name, true) } ?: return navigate(args)
        return navigateTo(JSONObject().put("lat", place.lat).put("lon", place.lon).put("name", place.name))
    }

    /** The rules' "navigate" action to lat/lon. */
    suspend fun navigateTo(args: JSONObject): String {
        // name falls back to destination and then to an empty string. The payload is JSON holding
        // lat, lon and name; getDouble throws if either coordinate is missing.
        val name = args.optString("name", args.optString("destination"))
        val item = ActionItem("", name, "navigate",
            JSONObject().put("lat", args.getDouble("lat")).put("lon", args.getDouble("lon")).put("name", name).toString())
        return executeCommand(item)
    }

    /** An address the navigator searches itself (a geo: query through the dispatcher's "url" action). */
    suspend fun navigate(args: JSONObject): String {
        val text = args.optString("destination").trim()
        if (text.isEmpty()) return error("не задан пункт назначения")
        // The text is URL-encoded into a geo:0,0?q= URI, so "Red Square" becomes
        // geo:0,0?q=Red%20Square.
        return executeCommand(ActionItem("", text, "url", JSONObject().put("url", "geo:0,0?q=" + android.net.Uri.encode(text)).toString()))
    }

    /**
     * The route the navigator shows (its guidance panel, read off the screen while it is in front; the last navigation
     * notification MediaSessionListenerService kept) and, with the distance left known, the energy estimate to the finish.
     */
    suspend fun getNavigationStatus(): String {
        val o = JSONObject()
        // NavigationStateFunction is called with a cutoff 60 s in the past, and only an exact true
        // counts as the navigator being in front.
        val inFront = NavigationStateFunction(this, 0).invoke(System.currentTimeMillis() - 60_000L) == true
        o.put("navigator_in_front", inFront)
        // The screen is read only while the navigator is in front, through the accessibility
        // service's active window. An exception or a missing service leaves root null, and a parse
        // failure leaves guidance null.
        val root = if (inFront) runCatching { SteeringWheelKeyService.instance?.rootInActiveWindow }.getOrNull() else null
        val guidance: GuidanceParser? = root?.let { runCatching { GuidanceParser.parseGuidance(it) }.getOrNull() }
        var remainingKm: Double? = null
        // Only a Guidance result fills in the street, distances and ETA. remaining_km is metres /
        // 1000 rounded, so 12345 m gives 12.3.
        if (guidance is Guidance) {
            val info = guidance.data
            o.put("street", info.road).put("maneuver_distance_m", info.distanceMeters).put("eta_s", info.etaSeconds)
                .put("remaining_km", round1(info.remainingMeters / 1000.0)).put("speed_limit", info.speedLimit)
            ManeuverTextParser.russianManeuverIds[info.maneuver]?.let { o.put("maneuver", it) }
            // remainingKm stays null at 0 metres, so the energy estimate reports that the
            // remaining route is unknown.
            if (info.remainingMeters > 0) remainingKm = info.remainingMeters / 1000.0
        }
        // The cached notification is added whenever one is present, with its age in whole seconds.
        ChargeScreenKt.cachedLoader?.let { n ->
            val last = JSONObject().put("title", n.title ?: JSONObject.NULL).put("text", n.text ?: JSONObject.NULL)
                .put("maneuver_distance", n.distance ?: JSONObject.NULL).put("street", n.street ?: JSONObject.NULL)
                .put("age_s", (System.currentTimeMillis() - n.ts) / 1000)
            n.maneuver?.let { m -> ManeuverTextParser.russianManeuverIds[m]?.let { last.put("maneuver", it) } }
            o.put("notification", last)
        }
        // The tool fails only when neither source has anything. With a notification alone the
        // estimate still runs, but remainingKm is null, so the estimate carries an error.
        if (guidance !is Guidance && ChargeScreenKt.cachedLoader == null) return error("навигация не ведётся")
        o.put("energy_estimate", estimateTripRange(remainingKm))
        return o.toString()
    }

    /** Whether the range (RangeCalculator on the car's current state) covers [remainingKm]; an "error" when unknown. */
    suspend fun estimateTripRange(remainingKm: Double?): JSONObject {
        // Each missing input gives a nested error object instead of failing the tool, so the route
        // data gathered above still reaches the model.
        if (remainingKm == null) return JSONObject().put("error", "остаток маршрута неизвестен")
        val state = voiceDriverState.drivingState() ?: return JSONObject().put("error", "нет данных от машины")
        // RangeCalculator gets the car's soc, mileage and BMS range. A null result means no
        // estimate.
        val range = rangeCalculator.calculate(state.soc, state.mileage, state.bmsRangeKm)
            ?: return JSONObject().put("error", "запас хода неизвестен")
        return rangeReserve(remainingKm, range)
    }

    /** The range left at the finish, and the energy the distance takes at the recent trips' average consumption. */
    suspend fun rangeReserve(distanceKm: Double, rangeKm: Double): JSONObject {
        // reserve_km may be negative, and enough is true when the range equals the distance
        // exactly. For example, range 180 and distance 200 give reserve -20.0 and enough false.
        val o = JSONObject().put("distance_km", round1(distanceKm)).put("range_km", round1(rangeKm))
            .put("reserve_km", round1(rangeKm - distanceKm)).put("enough", rangeKm >= distanceKm)
        // kwh_needed uses the average consumption in kWh/100 km when it is known, so 200 km at
        // 16.0 gives 32.0. Otherwise the key is left out.
        rangeCalculator.averageSource.consumption()?.let { o.put("kwh_needed", round1(distanceKm * it / 100.0)) }
        return o
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity. Any exception, such
     * as ActivityNotFoundException when no app answers the intent, becomes a failed DispatchResult
     * with its message.
     */
    private fun startActivity(intent: Intent): DispatchResult = try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        DispatchResult(true)
    } catch (e: Exception) {
        DispatchResult(false, e.message)
    }

    /**
     * Turns a DispatchResult into the tool reply: ok with the query, or an error with the reason.
     */
    private fun outcome(r: DispatchResult, query: String): String =
        if (r.success) JSONObject().put("ok", true).put("query", query).toString() else error(r.reason ?: "не выполнено")

    /** Plays what [args]' query names in the player that answers the play-from-search intent. */
    suspend fun playMusic(args: JSONObject): String {
        // An empty query is allowed here, unlike in play_youtube, and is sent to the player as it
        // is.
        val query = args.optString("query").trim()
        val intent = Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH)
            .putExtra(MediaStore.EXTRA_MEDIA_FOCUS, "vnd.android.cursor.item/*").putExtra(SearchManager.QUERY, query)
        return outcome(startActivity(intent), query)
    }

    /** YouTube's search for the query. */
    suspend fun playYouTube(args: JSONObject): String {
        val query = args.optString("query").trim()
        if (query.isEmpty()) return error("не задан запрос")
        // The search intent is limited to YOUTUBE_PACKAGE. If that app is missing, startActivity
        // fails and the reply is an error.
        return outcome(startActivity(Intent(Intent.ACTION_SEARCH).setPackage(YOUTUBE_PACKAGE).putExtra("query", query)), query)
    }

    /** A media key (press and release) to the active player. */
    suspend fun mediaControl(args: JSONObject): String {
        val action = args.optString("action").trim()
        val key = when (action) {
            "play" -> KeyEvent.KEYCODE_MEDIA_PLAY
            "pause" -> KeyEvent.KEYCODE_MEDIA_PAUSE
            "next" -> KeyEvent.KEYCODE_MEDIA_NEXT
            "previous" -> KeyEvent.KEYCODE_MEDIA_PREVIOUS
            "stop" -> KeyEvent.KEYCODE_MEDIA_STOP
            else -> return error("неизвестное действие $action")
        }
        // A down event and an up event with the same timestamps make one key press.
        // AudioManager.dispatchMediaKeyEvent hands it to the active media session.
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val now = SystemClock.uptimeMillis()
        audio.dispatchMediaKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, key, 0))
        audio.dispatchMediaKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, key, 0))
        return JSONObject().put("ok", true).put("action", action).toString()
    }

    /** Exa's web search with the "exa_api_key" setting. */
    suspend fun webSearch(args: JSONObject): String {
        val query = args.optString("query").trim()
        if (query.isEmpty()) return error("не задан запрос")
        // The key is read on every call, so a key entered in the settings applies to the next
        // search. A blank key means none is set.
        val key = settingsRepository.getString("exa_api_key", "")
        if (key.isBlank()) return error("нет ключа Exa")
        // A failed search becomes an error with the failure's message. Otherwise the reply holds
        // the query and the results.
        return apiHttpClient.search(query, key).fold({ JSONObject().put("query", query).put("results", it).toString() },
            { error("поиск недоступен: ${it.message}") })
    }

    private fun rememberFact(args: JSONObject): String {
        // remember runs under the handler's lock. Any result other than Stored gives a status
        // reply instead of an error.
        val result = synchronized(handler) { handler.remember(args.optString("fact")) }
        if (result !is Stored) return JSONObject().put("status", "уже известно или пусто").toString()
        // evicted carries whatever fact the memory reports as evicted, or null.
        return JSONObject().put("stored", result.fact).put("evicted", result.evicted ?: JSONObject.NULL).toString()
    }

    private fun forgetFact(args: JSONObject): String {
        // Every fact that forget reports as removed is returned under forgotten, so an empty array
        // means nothing matched.
        val removed = synchronized(handler) { handler.forget(args.optString("query")) }
        return JSONObject().put("forgotten", JSONArray(removed)).toString()
    }

    private fun round1(v: Double) = String.format(Locale.ROOT, "%.1f", v).toDouble()
}

/** AgentSession's name for the tools. */
typealias ToolRegistry = AssistantToolHandler
