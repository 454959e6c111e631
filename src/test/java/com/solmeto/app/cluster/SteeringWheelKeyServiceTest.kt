package com.solmeto.app.cluster

import android.view.KeyEvent
import app.cluster.CaptureResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 5 (keys): a steering-wheel key captured for assignment while the settings screen listens. */
@RunWith(RobolectricTestRunner::class)
class SteeringWheelKeyServiceTest {
    private val service = Robolectric.setupService(SteeringWheelKeyService::class.java)

    @After fun reset() { SteeringWheelKeyService.isListening = false; SteeringWheelKeyService.resultFlow.value = null }

    private fun key(action: Int, code: Int) = service.onKeyEvent(KeyEvent(action, code))

    @Test fun capturesTheNextKeyWhileListening() {
        assertFalse(key(KeyEvent.ACTION_UP, 351)) // nobody listening: the key goes on
        assertNull(SteeringWheelKeyService.resultFlow.value)

        SteeringWheelKeyService.isListening = true
        // Volume stays with the system: reported as not assignable, passed on, still listening.
        assertFalse(key(KeyEvent.ACTION_UP, 24))
        assertEquals(CaptureResult(24, false), SteeringWheelKeyService.resultFlow.value)
        assertTrue(SteeringWheelKeyService.isListening)

        assertTrue(key(KeyEvent.ACTION_DOWN, 351))
        assertEquals(CaptureResult(24, false), SteeringWheelKeyService.resultFlow.value)
        assertTrue(key(KeyEvent.ACTION_UP, 351))
        assertEquals(CaptureResult(351, true), SteeringWheelKeyService.resultFlow.value)
        assertFalse(SteeringWheelKeyService.isListening)
    }
}
