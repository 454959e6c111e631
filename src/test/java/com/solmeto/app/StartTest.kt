/*
 * Checks the start chain in order. The component hands out the same settings repository instance
 * the Application holds. The start-up job sets the cache migration flag. TrackingService is the
 * first service started. MainActivity gets that same repository and sets a ComposeView as its
 * content.
 */
package com.solmeto.app

import android.app.Application
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.test.core.app.ApplicationProvider
import com.solmeto.app.service.TrackingService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The program's start: Application -> component -> injection -> start-up work -> MainActivity's content. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class)
class StartTest {
    @Test
    fun theProgramStartsAndShowsTheMainScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>() as SolmeToApp
        val component = app.generatedComponent() as SingletonCImpl
        // assertSame requires one shared singleton instance; two equal objects would fail.
        assertSame(SingletonCImpl.getSettingsRepositoryProvider(component).get(), app.settingsRepository)
        runBlocking { app.startupJob.join() }
        // The migration stores its flag as the string "true", and only that exact value passes.
        runBlocking { assertEquals("true", app.settingsRepository.getString("insight_cache_v2_migration_done", "")) }
        // nextStartedService returns the earliest recorded start, so TrackingService must have
        // been started first.
        assertEquals(TrackingService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        // Created, started and resumed; its window is not attached, so the main screen is not composed here (StartRun
        // composes it).
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().get()
        // The activity must be injected from the same component as the Application.
        assertSame(app.settingsRepository, activity.settingsRepository)
        assertTrue(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) is ComposeView)
    }
}
