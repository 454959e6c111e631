package app.settings

// The settings screens' restart lambdas and state as SettingsScreens.kt names them, joined to the classes that hold
// them under other names (same constructor arguments, same target composable).

/** The settings screen's state (one class: com.solmeto.app.settings.SettingsUiState). */
typealias SettingsUiState = com.solmeto.app.settings.SettingsUiState

/** Re-runs a settings section (st, vm, changed, kind) = [ContentWrapper]. */
typealias SectionRestart = ContentWrapper

/** The ViewModel's numbered actions (vm, kind) = [HudActionRunner]. */
typealias ViewModelAction = HudActionRunner

/** Re-runs ProviderRadioList (kind 0) / ProviderList (kind 1) = [ChoiceListContent]. */
typealias ModelListRestart = ChoiceListContent

/** Re-runs ModelTextField = [PresetFieldContent]. */
typealias TextFieldRestart = PresetFieldContent

/** Re-runs SectionHeader = [RateSliderContent]. */
typealias HeaderRestart = RateSliderContent

/** Re-runs SettingsRow = [SpeedSignInvoker]. */
typealias SettingsRowRestart = SpeedSignInvoker

/** Re-runs AssistantModeCard = [ThemeContentInvoker]. */
typealias ModeCardRestart = ThemeContentInvoker

/** Re-runs ProviderOption = [VoiceOptionsContent]. */
typealias ProviderOptionRestart = VoiceOptionsContent

/** Re-runs AssistantModeChip = [ToggleRowContent]. */
typealias ModeChipRestart = ToggleRowContent

/** Re-runs ApiKeyField = [SliderContent]. */
typealias ApiKeyFieldRestart = SliderContent

/** The HUD section's switch (hud, enabled state, kind) = [PreferenceToggleListener]. */
typealias HudToggle = PreferenceToggleListener
