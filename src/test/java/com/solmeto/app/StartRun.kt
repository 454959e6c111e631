/*
 * Drives the program's start for StartLauncher and prints each step. It takes the Application that
 * Robolectric built from the config and waits for its start-up job. It lists the manifest's
 * activities, services and receivers and the services started so far. Then it sets up
 * MainActivity, lets settle run the main looper until it stays quiet, and draws the decor view
 * into a PNG. The qualifiers give a 1280x720 dp landscape screen at mdpi, one pixel per dp, and
 * NATIVE graphics mode makes draw produce real pixels.
 */
package com.solmeto.app

import android.app.Application
import android.content.ComponentName
import android.content.pm.ComponentInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** What StartLauncher runs: the program's start under Robolectric, reported on stdout. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SolmeToApp::class, qualifiers = "w1280dp-h720dp-land-mdpi")
class StartRun {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>() as SolmeToApp
        println("Application: ${app.javaClass.name}, component ${app.generatedComponent().javaClass.name}")
        println("  injected: settingsRepository=${app.settingsRepository.javaClass.simpleName}, " +
            "historyImporter=${app.historyImporter.javaClass.simpleName}, insightsManager=${app.insightsManager.javaClass.simpleName}")
        // Joining first means the "done" line is printed after the start-up job ends, not merely
        // after it was launched.
        runBlocking { app.startupJob.join() }
        println("  start-up work done: settings loaded, migrations run")
        val pm = app.packageManager
        val info = pm.getPackageInfo(app.packageName,
            PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES or PackageManager.GET_RECEIVERS)
        // Each array is null when the manifest declares nothing of that kind, so orEmpty makes
        // that kind print nothing.
        listOf<Array<out ComponentInfo>?>(info.activities, info.services, info.receivers)
            .forEach { infos -> infos.orEmpty().forEach { println("  manifest: ${it.name}") } }
        // nextStartedService removes one recorded start per call, and generateSequence stops at
        // the first null, so each start is printed once.
        generateSequence { shadowOf(app).nextStartedService }.forEach { println("  service started: ${it.component}") }
        // setup runs create, start, postCreate, resume and visible, so the window is attached and
        // the decor view can be laid out.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        println("Activity: ${ComponentName(activity, activity.javaClass).className} (resumed)")
        val root = activity.window.decorView
        // A view that has not been laid out reports 0, which createBitmap rejects;
        // coerceAtLeast(1) falls back to a 1x1 bitmap in that case.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // StartLauncher sets this property from its first argument; without it the default path is
        // used.
        val png = File(System.getProperty(PNG_PROPERTY) ?: "target/start-main-screen.png")
        // Creates the folder, target/ or the argument's own, when it does not exist yet.
        png.absoluteFile.parentFile?.mkdirs()
        // PNG is lossless, so the quality value 100 has no effect on the output.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Main screen: ${png.absolutePath} (${bitmap.width}x${bitmap.height})")
    }

    /**
     * Runs the main looper as the device would, frame by frame, until the screen's background work (the settings and
     * the update check on Dispatchers.IO) has posted its results and the looper stays idle for a few frames.
     */
    private fun settle() {
        val main = shadowOf(Looper.getMainLooper())
        var quiet = 0
        var frames = 0
        // Stops after five idle frames in a row or after 300 frames, which is 4.8 s of looper
        // time; a busy frame resets quiet. For example: idle, idle, busy, then five idle frames
        // ends the loop at frame 8.
        while (quiet < 5 && frames++ < 300) {
            // The real sleep gives Dispatchers.IO threads time to post their results before the
            // looper's clock moves.
            Thread.sleep(10)
            // Moves the paused looper's clock by one 16 ms frame and runs everything that has come
            // due, including delayed posts.
            main.idleFor(Duration.ofMillis(16))
            quiet = if (main.isIdle) quiet + 1 else 0
        }
    }

    companion object {
        /**
         * StartLauncher writes this property and start reads it, so the output path passes between
         * them through system properties.
         */
        const val PNG_PROPERTY = "start.png"
    }
}
