/*
 * Downloads one TTS voice and mirrors its progress into settingsFlow, keyed by file name. It
 * clears any earlier failure and seeds progress at 0, then streams installer percentages. After
 * download it verifies the voice before preloading the stress dictionary, then publishes which
 * languages are ready and whether the download failed.
 */
package app.settings

import app.voice.VoiceConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Downloads a voice, verifies it and publishes the resulting TTS state to [settingsFlow]. */
internal suspend fun voiceSelectionCoroutine(
    viewModel: AssistantViewModel,
    voiceConfig: VoiceConfig,
    fileName: String,
    langCodes: Set<String>
): Unit = with(viewModel) {
    settingsFlow.update {
        it.copy(
            ttsDownloadProgress = it.ttsDownloadProgress + (fileName to 0),
            ttsDownloadFailed = it.ttsDownloadFailed - fileName
        )
    }
    // The installer reports the percent done (0..100).
    val progressBridge: (Int) -> Unit = { p ->
        settingsFlow.update { c ->
            c.copy(
                ttsDownloadProgress = c.ttsDownloadProgress + (fileName to
                    p)
            )
        }
    }
    val result = ttsModelManager.download(voiceConfig, progressBridge)
    // The && short-circuits, so verification runs on Dispatchers.IO only after a successful
    // download.
    if (result.isSuccess && withContext(Dispatchers.IO) { app.voice.verifyVoice(voiceConfig, ttsModelManager) }) {
        stressDictLoader.launchPreload()
    }
    // Readiness comes from the manager rather than from result, so a failed download can still
    // mark langCodes ready when the voice is already installed.
    val isAlreadyDownloaded = ttsModelManager.isReady(voiceConfig)
    settingsFlow.update { c ->
        c.copy(
            ttsReadyVoices = if (isAlreadyDownloaded) c.ttsReadyVoices + langCodes else c.ttsReadyVoices - langCodes,
            ttsDownloadProgress = c.ttsDownloadProgress - fileName,
            ttsDownloadFailed = if (result.isFailure) c.ttsDownloadFailed + fileName else c.ttsDownloadFailed - fileName
        )
    }
    // The file is removed from pendingMap last, after the final state update has dropped its
    // progress entry.
    pendingMap.remove(fileName)
}
