package app.ui2

import app.data.repository.SettingsRepository

/** The token the settings hold (ABRP's user token, "abrp_user_token"; the only one), null when none is stored. */
internal suspend fun SettingsRepository.getToken(): String? = getString("abrp_user_token", "").ifEmpty { null }
