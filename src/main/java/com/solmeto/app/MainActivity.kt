package com.solmeto.app

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.data.repository.SettingsRepository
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = MainActivityContent(this, 1)
        setContent { content(currentComposer, 0) }
    }
}
