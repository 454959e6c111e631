package app.settings

import app.ipc2.HelperIpcClient
import app.ipc2.UpdateStateAction

/**
 * Global Assistant (native-assistant disable) toggle. Persists the
 * `disable_native_assistant` key to the settings repository, then sends the new
 * value to the helper client as message type 18.
 */
suspend fun nativeAssistantToggle(viewModel: SettingsViewModel, on: Boolean) {
    // Saved before sending, so a failed send leaves the new value stored; non-HelperIpcClient
    // clients throw.
    viewModel.settingsRepository.save("disable_native_assistant", on.toString())
    (viewModel.helperClient as HelperIpcClient).send(18, UpdateStateAction(0, on))
}
