package app.service

import com.solmeto.app.service.TrackingService

import android.util.Log

internal suspend fun TrackingService.cleanupCorruptModels() {
    // Separate runCatching blocks, so an exception in the ASR step never skips the TTS step.
    runCatching {
        if (asrLoadGuard.hasRepeatedInterruptions()) {
            Log.w("TrackingService", "ASR load guard tripped: deleting corrupt model files")
            gigaAmModelManager.deleteCorruptModels()
            // commit() writes synchronously, so the cleared guard state is stored before the TTS
            // step runs.
            asrLoadGuard.prefs.edit().clear().commit()
        } else if (voiceGate.canStart()) {
            continuousAsr.preload()
        }
    }
    runCatching {
        if (ttsLoadGuard.hasRepeatedInterruptions()) {
            Log.w("TrackingService", "TTS load guard tripped: deleting corrupt TTS model")
            // Falls back to "dmitri" when no voice has been saved.
            val voiceName = getSharedPreferences("voice", 0).getString("tts_voice", "dmitri") ?: "dmitri"
            val modelDir = ttsModelManager.modelDir(app.voice.VoiceCatalog.resolve(voiceName).id)
            ttsModelManager.deleteModel(modelDir)
            ttsLoadGuard.prefs.edit().clear().commit()
        } else if (voiceGate.canStart() && voiceGate.canStop()) {
            ttsEngine.warmUp()
        }
    }
}

/** The voice gate (app.ui.dispatch.LocationSource): the voice assistant is switched on. */
private fun app.ui.dispatch.LocationSource.canStart(): Boolean = isVoiceAssistantEnabled()

/** ... and its spoken replies too. */
private fun app.ui.dispatch.LocationSource.canStop(): Boolean = isVoiceOutputEnabled()
