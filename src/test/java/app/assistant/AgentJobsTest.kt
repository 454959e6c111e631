package app.assistant

// PENDING (goes to src/test/java/app/assistant/ once AssistantToolHandler's constructor types land and the
// Application component builds): the agent's jobs through the wiring's objects. The HTTP clients are
// built on the stand-in's client (WeatherApi names its host outright); the rest comes from the component.
// The same flow already ran green with empty placeholders for the 6 foreign constructor types.

import app.chat.ChatViewModel
import app.chat.runTurn
import app.ui.actions.DispatchTask
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.update
import app.llm.InsightsManager
import app.llm.OpenRouterClient
import androidx.test.core.app.ApplicationProvider
import app.tts.HttpDispatch
import app.tts.TtsRouter
import app.voice.CommandRoute
import app.voice.InterruptionStore
import app.voice.ModelInstaller
import app.voice.Persona
import app.voice.ResultCode
import app.voice.RussianStressMarker
import app.voice.SherpaTtsEngine
import app.voice.TextHistory
import app.voice.VoiceCatalog
import app.voice.VoiceController
import app.voice.VoiceGender
import app.voice.VoiceIdentity
import com.solmeto.app.localePreferencesProvider
import com.solmeto.app.musicDuckerProvider
import com.solmeto.app.recognizerLoaderProvider
import com.solmeto.app.ruleStoreProvider
import com.solmeto.app.russianStressMarkerProvider
import com.solmeto.app.sessionStateProvider
import com.solmeto.app.toneBeeperProvider
import com.solmeto.app.SingletonCImpl
import com.solmeto.app.SolmeToApp
import com.solmeto.app.actionDispatcherProvider
import com.solmeto.app.actionSourceProvider
import com.solmeto.app.agentFunction
import com.solmeto.app.automationRuleEngineProvider
import com.solmeto.app.chargeDao
import com.solmeto.app.clusterSessionProvider
import com.solmeto.app.idleDrainDao
import com.solmeto.app.injectAssistantToolHandler
import com.solmeto.app.placeRepositoryProvider
import com.solmeto.app.rangeCalculatorProvider
import com.solmeto.app.ruleDao
import com.solmeto.app.settingsRepositoryProvider
import com.solmeto.app.tripDao
import com.solmeto.app.voiceDriverStateProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.LocalServices

@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class)
class AgentJobsTest {

    private fun withAgent(moving: Boolean? = null, block: suspend (AgentSession, DriverMemory) -> Unit) = runBlocking {
        val app = ApplicationProvider.getApplicationContext<SolmeToApp>()
        val c = app.generatedComponent() as SingletonCImpl
        val settings = SingletonCImpl.settingsRepositoryProvider(c).get()
        settings.putStrings(mapOf("agent_enabled" to "true", "agent_primary_conn" to "custom",
            "custom_llm_base_url" to "http://localhost/v1", "custom_llm_api_key" to "k", "custom_llm_model" to "m"))
        LocalServices().use { services ->
            val http = services.httpClient()
            val client = OpenRouterClient(http)                                   // id 9
            val resolver = ProviderConfigResolver(settings)                      // id 37
            val insights = InsightsManager(app, client, SingletonCImpl.tripDao(c), SingletonCImpl.idleDrainDao(c),
                SingletonCImpl.chargeDao(c), settings, app.localePreferences)     // id 8
            val memory = DriverMemory(app.getSharedPreferences("voice", 0))      // id 61
            val tools = SingletonCImpl.injectAssistantToolHandler(c, AssistantToolHandler(   // id 43
                SingletonCImpl.voiceDriverStateProvider(c).get(), SingletonCImpl.actionSourceProvider(c).get(),
                SingletonCImpl.rangeCalculatorProvider(c).get(), SingletonCImpl.tripDao(c), SingletonCImpl.chargeDao(c),
                SingletonCImpl.actionDispatcherProvider(c).get(), SingletonCImpl.ruleDao(c),
                SingletonCImpl.automationRuleEngineProvider(c).get(), SingletonCImpl.placeRepositoryProvider(c).get(),
                WeatherApi(http), ChatClient(http), client, settings, ToolState(app), app,
                SingletonCImpl.clusterSessionProvider(c).get(), ApiClient(http), insights, ApiHttpClient(http), resolver))
            tools.handler = memory
            val session = AgentSession(OpenRouterClientHolder(client, resolver), tools, settings,   // ids 42, 41
                if (moving == null) SingletonCImpl.agentFunction(c) else ({ moving }), { VoiceIdentity("", Persona.NAVIGATOR,
                    VoiceGender.MALE) }, { "" })
            block(session, memory)
        }
    }

    /** Jobs 4 and 5: a free question goes to the agent, its weather tool runs, the streamed reply is spoken by sentence. */
    @Test
    fun agentRunsTheWeatherToolAndSpeaksItsReplyBySentence() = withAgent { session, _ ->
        val spoken = mutableListOf<String>()
        val r = session.processUserMessage("вызови get_weather {\"place\":\"Казань\"}") { spoken.add(it) } as Answer
        assertEquals(listOf(AgentToolOutcome("get_weather", true)), r.toolsInvoked)
        assertTrue(r.text, r.text.contains("Казань") && r.text.endsWith("Готово."))
        assertEquals("Готово.", spoken.last())
    }

    /** Job 4: the vehicle tools go through the dispatcher's checks (speed unknown, the allowlist); web search asks Exa. */
    @Test
    fun vehicleCommandAndSearchToolsRun() = withAgent { session, _ ->
        val window = session.processUserMessage("вызови set_window {\"window\":\"driver\",\"percent\":100}", null) as Answer
        assertEquals(listOf(AgentToolOutcome("set_window", false)), window.toolsInvoked)
        assertTrue(window.text, window.text.contains("Скорость неизвестна"))
        val lock = session.processUserMessage("вызови vehicle_control {\"command\":\"车门上锁\"}", null) as Answer
        assertTrue(lock.text, lock.text.contains("not allowed: 车门上锁"))
        val app = ApplicationProvider.getApplicationContext<SolmeToApp>()
        SingletonCImpl.settingsRepositoryProvider(app.generatedComponent() as SingletonCImpl).get().putString("exa_api_key", "x")
        val found = session.processUserMessage("найди web_search {\"query\":\"зарядка Казань\"}", null) as Answer
        assertEquals(listOf(AgentToolOutcome("web_search", true)), found.toolsInvoked)
        assertTrue(found.text, found.text.contains("\"title\":\"Казань\""))
    }

    /** Job 10: chat with the agent by typing; the send refuses a blank line and a line while the agent answers. */
    @Test
    fun typedChatTurnGetsTheAgentsReply() = withAgent { session, memory ->
        val vm = ChatViewModel(session)                                          // view model 0
        vm.runTurn("Привет. Как дела?")
        assertEquals("Вы сказали: Привет. Как дела?. Сообщений в запросе: 2.", vm.state.value.lines.last().text)
        // The chat panel's send (DispatchTask 4): a blank line, or any line while busy, starts no turn; the field clears.
        val field = mutableStateOf("  ")
        DispatchTask(vm, 4, field)()
        vm.mutableState.update { it.copy(busy = true) }
        field.value = "ещё"
        DispatchTask(vm, 4, field)()
        assertEquals(listOf(1, ""), listOf(vm.state.value.lines.size, field.value))
        session.processUserMessage("remember_fact {\"fact\":\"меня зовут Иван\"}", null)
        assertEquals(listOf("меня зовут Иван"), memory.snapshot())
    }

    /** Beneath job 4: the moving mark, history across turns, the refusals. */
    @Test
    fun movingMarkHistoryAndRefusals() = withAgent(moving = true) { session, _ ->
        session.recordExecutedCommand("окна закрыты")
        val a = session.processUserMessage("и люк", null) as Answer
        assertEquals("Вы сказали: и люк (машина в движении). Сообщений в запросе: 3.", a.text)
        val app = ApplicationProvider.getApplicationContext<SolmeToApp>()
        val settings = SingletonCImpl.settingsRepositoryProvider(app.generatedComponent() as SingletonCImpl).get()
        settings.putString("custom_llm_api_key", "")
        assertEquals(Error("Агент не настроен: нужен API-ключ и модель"), session.processUserMessage("x", null))
        settings.putString("agent_enabled", "false")
        assertEquals(AgentDisabled, session.processUserMessage("x", null))
    }

    /** History past 20 messages after a tool chain, no user message to cut at: the kept part does not start with a tool reply. */
    @Test
    fun trimmedHistoryDoesNotStartWithAToolReply() = withAgent { session, _ ->
        session.processUserMessage("remember_fact {\"fact\":\"меня зовут Иван\"}", null)
        repeat(17) { session.recordExecutedCommand("x") }
        // Kept: the tool chain's answer, the 17 commands and the question (the call and its tool reply go), and the prompt.
        val a = session.processUserMessage("ещё", null) as Answer
        assertEquals("Вы сказали: ещё. Сообщений в запросе: 20.", a.text)
    }

    /**
     * Job 4 by voice: VoiceController (built as SwitchingProvider id 22 builds it) sends a free question to the agent;
     * each streamed sentence goes into the reply's TTS session (MiniMax's route here) and the echo filter, and the
     * answer is journalled once.
     */
    @Test
    fun aSpokenQuestionGoesToTheAgentAndItsReplyIsStreamedToSpeech() = withAgent { session, _ ->
        val ctx = ApplicationProvider.getApplicationContext<SolmeToApp>()
        val c = ctx.generatedComponent() as SingletonCImpl
        val settings = SingletonCImpl.settingsRepositoryProvider(c).get()
        settings.putString("minimax_tts_key", "k-1")
        ctx.getSharedPreferences("voice", 0).edit().putBoolean("voice_enabled", true).putBoolean("tts_enabled", true).commit()
        LocalServices().use { services ->
            val installer = ModelInstaller(ctx, services.httpClient())
            val offline = SherpaTtsEngine(installer, { VoiceCatalog.resolve("dmitri") }, { 1f }, { 50 },
                RussianStressMarker { null }, InterruptionStore(ctx.getSharedPreferences("tts_load_guard", 0)))
            val router = TtsRouter(offline, listOf(HttpDispatch(services.httpClient(), settings)),   // id 34
                { "minimax" }, { VoiceGender.MALE })
            val echo = TextHistory()
            val journal = SingletonCImpl.sessionStateProvider(c).get()
            val controller = VoiceController(SingletonCImpl.musicDuckerProvider(c).get(),
                SingletonCImpl.actionDispatcherProvider(c).get(), SingletonCImpl.localePreferencesProvider(c).get(),
                SingletonCImpl.toneBeeperProvider(c).get(), SingletonCImpl.voiceDriverStateProvider(c).get(),
                SingletonCImpl.automationRuleEngineProvider(c).get(), SingletonCImpl.ruleStoreProvider(c).get(), session, ctx,
                router, journal, SingletonCImpl.recognizerLoaderProvider(c).get(),
                { VoiceIdentity("", Persona.NAVIGATOR, VoiceGender.MALE) },
                installer, SingletonCImpl.russianStressMarkerProvider(c).get(), { "dmitri" }, echo)
            controller.handleContinuousUtterance("Расскажи, как дела", 5L)
            val row = journal.entries.value.first()
            assertEquals(CommandRoute.AGENT, row.route)
            assertEquals(ResultCode.OK, row.outcome)
            val spoken = echo.entries.map { it.text }
            assertTrue(spoken.toString(), spoken.size >= 2 && spoken.all { row.detail.contains(it.trim()) })
        }
    }
}
