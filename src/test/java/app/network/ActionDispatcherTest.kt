/*
 * Builds an ActionDispatcher through actionDispatcher, with a running HelperDaemon, a fresh
 * database and a one-entry WriteAllowlist, then dispatches ActionItems to it. A vehicle command
 * passes the allowlist and a speed check, then reaches VehicleHal through the helper, and each
 * accepted write is logged in vehicleWriteLogDao. media_volume items change the music stream
 * volume in AudioManager. AutomationEngineTest builds its engine on the same actionDispatcher,
 * which shares one HelperClient2 among all the parts it wires.
 */
package app.network

import android.content.Context
import android.media.AudioManager
import app.adb.AdbOnDeviceClient
import app.adb.KeyStore
import app.cluster.ClusterSession
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import app.split.ContextPrefsReader
import app.split.FreeformVerdictStore
import app.split.JournalContextReader
import app.split.JournalPrefs
import app.split.ProjectionPackageGate
import app.split.SplitBackdrop
import app.split.SplitPreferences
import app.split.SplitSessionManager
import app.voice.MusicDucker
import dagger.internal.DoubleCheck
import app.ipc2.AllowlistEntry
import app.ipc2.HelperProcess
import app.ipc2.ServiceManagerShadow
import app.ipc2.WriteAllowlist
import app.llm.DrivingState
import app.rules.ActionItem
import com.solmeto.app.data.local.database.AppDatabase
import com.solmeto.app.data.local.database.openSolmetoDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.VehicleHal

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ServiceManagerShadow::class])
class ActionDispatcherTest {
    private val db: AppDatabase = openSolmetoDb()
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Properties initialise in order, so the daemon registers its binder before the dispatcher
     * below is built.
     */
    private val process = HelperProcess()
    /**
     * The 7 and 42 in this entry are the pair VehicleHal.read checks below.
     */
    private val unlock = AllowlistEntry("车门解锁", 7, 42, 1, 1, "车门解锁", false, "competitor-v80")
    /**
     * Only this one key is allowed, so any other vehicle command is refused.
     */
    private val dispatcher = actionDispatcher(RuntimeEnvironment.getApplication(), db,
        WriteAllowlist(mapOf("车门解锁" to unlock)), scope)

    /**
     * Tears down in reverse of setup: the daemon, then the dispatcher's scope, then the database,
     * then VehicleHal's values.
     */
    @After
    fun close() { process.close(); scope.cancel(); db.close(); VehicleHal.reset() }

    /** Job 2: a vehicle command reaches the car through the helper only when allowed and within the safety limits. */
    @Test
    fun vehicleCommandsPassAllowlistAndSafety() = runBlocking {
        // Refused at speed 40, and VehicleHal stays untouched; the same command at speed 20
        // passes, so for this entry the limit lies between 20 and 40.
        assertFalse(dispatcher.dispatch(ActionItem("车门解锁", "Unlock"), DrivingState(speed = 40)).success)
        assertNull(VehicleHal.read(7, 42))
        assertTrue(dispatcher.dispatch(ActionItem("车门解锁", "Unlock"), DrivingState(speed = 20)).success)
        assertEquals(1, VehicleHal.read(7, 42))
        // Exactly one row after a refused and an accepted attempt: only the accepted write is
        // logged, marked validated.
        assertTrue(db.vehicleWriteLogDao().getLast200().single().validated)
        assertFalse(dispatcher.dispatch(ActionItem("车门上锁", "Lock"), DrivingState(speed = 0)).success)
        // A command missing from the allowlist fails without adding a log row.
        assertEquals(1, db.vehicleWriteLogDao().getLast200().size)
    }

    /** Volume by voice: a bare payload is a level, a signed one ("+1"/"-1") a step from the current volume. */
    @Test
    fun mediaVolumeLevelsAndSteps() = runBlocking {
        val audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)!!
        // Dispatches a media_volume item with no driving state and returns the music stream volume
        // that results.
        suspend fun volume(payload: String): Int {
            assertTrue(dispatcher.dispatch(ActionItem("media_volume", "Volume", "media_volume", payload), null).success)
            return audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        }
        assertEquals(7, volume("7"))
        assertEquals(8, volume("+1"))
        // Volume goes to 7, then 7 + 1 = 8, then 8 − 2 = 6.
        assertEquals(6, volume("-2"))
    }
}

/** The dispatcher as id 24 builds it; the split manager as id 12 (the backdrop activity is not in the build). */
fun actionDispatcher(app: Context, db: AppDatabase, allowlist: WriteAllowlist, scope: CoroutineScope): ActionDispatcher {
    // This one client is passed to the split manager, the bootstrap, ClusterSession, the seat
    // write service and the dispatcher.
    val helper = HelperClient2()
    // One journal is shared by the split manager, JournalContextReader and ProjectionPackageGate.
    val journal = JournalPrefs(split.PreferenceStore(app))
    val split = SplitSessionManager(helper, SplitPreferences(app), NoBackdrop, scope, { Unit }, ContextPrefsReader(app, 0),
        null, null, journal, FreeformVerdictStore(app.getSharedPreferences("cluster_projection", 0)) { 0 },
        JournalContextReader(app, journal), ProjectionPackageGate(helper, journal, null, app.packageName))
    val bootstrap = HelperBootstrap(AdbOnDeviceClient(app, KeyStore(app)), helper, app)
    // DoubleCheck.lazy only runs its provider on the first get, so the error is thrown only if a
    // dispatch asks for the voice request handler.
    return ActionDispatcher(seatWriteService(app, db, allowlist, helper), helper, app,
        DoubleCheck.lazy<Any> { error("voice request handler not in the build") }, ClusterSession(app, helper, bootstrap),
        MusicDucker(app.getSystemService(AudioManager::class.java), app.getSharedPreferences("voice", 0)), split)
}

/**
 * showBackdrop and awaitResume report success at once; every other member does nothing.
 */
private object NoBackdrop : SplitBackdrop {
    override suspend fun showBackdrop() = true
    override suspend fun awaitResume() = true
    override fun bringStageToFront() {}
    override fun dismiss() {}
    override fun hideBackdrop() {}
    override fun cleanupAfterSession() {}
    override fun reset() {}
}
