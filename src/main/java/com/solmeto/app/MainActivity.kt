package com.solmeto.app

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.data.repository.SettingsRepository
import app.settings.ContextUtils
import app.service.HttpClientHolder
import app.update.UpdateChecker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The launcher activity: shows the main screen (MainActivityContent kind 1: the saved language and
 * the theme around AppScreen).
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var settingsRepository: SettingsRepository

    /** The shared HTTP client holder, which is also the update checker (switch id 72). */
    @Inject lateinit var httpClient: HttpClientHolder

    val updateChecker: UpdateChecker
        get() = httpClient

    /**
     * The activity's own resources in the saved language too: its windows (the dialogs, which take the activity's
     * context, not the content's) show the same language as the content.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ContextUtils.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = MainActivityContent(this, 1)
        setContent { content(currentComposer, 0) }
    }
}
