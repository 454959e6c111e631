package app.di

import app.voice.VoiceController

/** What the floating widget reads from the singleton component (EntryPointAccessors.fromApplication). */
interface WidgetEntryPoint {
    fun voiceController(): VoiceController
}
