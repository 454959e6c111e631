/*
 * Drives the notification listener service under Robolectric with hand-built status bar
 * notifications and checks what it leaves in ChargeScreenKt.cachedLoader. A notification from an
 * unrelated package leaves nothing there. The same notification from ru.yandex.yandexnavi yields
 * its title, text, big text and a maneuver code. Removing it sets the field back to null. Because
 * that field is static and shared across tests, clear() resets it after each one.
 */
package com.solmeto.app.media

import android.app.Notification
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.test.core.app.ApplicationProvider
import app.ui.summary.ChargeScreenKt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 5: the notification listener follows the navigator's guidance notifications. */
@RunWith(RobolectricTestRunner::class)
class MediaSessionListenerServiceTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @After fun clear() { ChargeScreenKt.cachedLoader = null }

    /**
     * Wraps a notification as if pkg had posted it under this process's uid and user; between
     * calls, only the package differs.
     */
    private fun sbn(pkg: String, n: Notification) =
        StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, n, Process.myUserHandle(), null, 0L)

    private fun guidance() = Notification.Builder(context, "nav")
        .setSmallIcon(android.R.drawable.ic_dialog_info)
        .setContentTitle("300 м")
        .setContentText("ул. Ленина")
        .setStyle(Notification.BigTextStyle().bigText("Поверните направо"))
        .build()

    @Test
    fun publishesTheNavigatorsGuidanceAndDropsItOnRemoval() {
        val service = Robolectric.setupService(MediaSessionListenerService::class.java)
        service.onNotificationPosted(sbn("com.example.other", guidance()))
        // Any other package must leave the cached state at null.
        assertNull(ChargeScreenKt.cachedLoader)

        service.onNotificationPosted(sbn("ru.yandex.yandexnavi", guidance()))
        val state = ChargeScreenKt.cachedLoader!!
        assertEquals("300 м", state.distance)
        assertEquals("ул. Ленина", state.street)
        assertEquals(2, state.maneuver)
        assertEquals(listOf("Поверните направо"), state.bigTexts)

        // A newly built but identical notification from the navigator package is enough to clear
        // the state.
        service.onNotificationRemoved(sbn("ru.yandex.yandexnavi", guidance()))
        assertNull(ChargeScreenKt.cachedLoader)
        service.onDestroy()
    }
}
