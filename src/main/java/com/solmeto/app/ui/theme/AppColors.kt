package com.solmeto.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's dark palette: one object for the names the sources use in seven packages (app.theme, app.ui.theme,
 * app.ui, app.overlay, theme, X2, com.solmeto.app.ui.theme). The capitalised members are Compose [Color]s for
 * the Kotlin screens; the lower-case members are the same colours as packed ARGB longs (a Color's value, as the
 * decompiled composables and the Java callers pass it), except the few the Kotlin screens draw with directly.
 */
object AppColors {
    val Accent = Color(0xFF4FC3F7)
    val UserAccent = Color(0xFF81C784)
    val OnAccent = Color(0xFF0B1620)
    val Surface = Color(0xFF1C2430)
    val OnSurface = Color(0xFFECEFF1)
    val CardBackground = Color(0xFF1A212B)
    val Border = Color(0xFF2E3A48)
    val Outline = Color(0xFF3A4757)
    val TextPrimary = Color(0xFFECEFF1)
    val TextSecondary = Color(0xFFB0BEC5)
    val TextMuted = Color(0xFF78909C)
    val Cursor = Color(0xFF4FC3F7)
    val Link = Color(0xFF64B5F6)
    val Success = Color(0xFF66BB6A)
    val Warning = Color(0xFFFFB74D)
    val Danger = Color(0xFFEF5350)
    val TriggerText = Color(0xFFFFD54F)
    val OperatorText = Color(0xFFBA68C8)
    val ActionText = Color(0xFF81C784)

    // Drawn with directly by the Kotlin screens (Color).
    val background = Color(0xFF11161D)
    val text = TextPrimary
    val card = CardBackground
    val muted = TextMuted
    val dialogBackground = Surface

    // Packed ARGB values for the decompiled composables and Java.
    const val accent: Long = 0xFF4FC3F7L shl 32
    const val border: Long = 0xFF2E3A48L shl 32
    const val outline: Long = 0xFF3A4757L shl 32
    const val surface: Long = 0xFF1C2430L shl 32
    const val cardBackground: Long = 0xFF1A212BL shl 32
    const val backgroundTop: Long = 0xFF1A2330L shl 32
    const val backgroundBottom: Long = 0xFF0D1117L shl 32
    const val textPrimary: Long = 0xFFECEFF1L shl 32
    const val textColor: Long = textPrimary
    const val title: Long = textPrimary
    const val buttonLabel: Long = 0xFF4FC3F7L shl 32
    const val textSecondary: Long = 0xFFB0BEC5L shl 32
    const val SECONDARY_TEXT: Long = textSecondary
    const val textMuted: Long = 0xFF78909CL shl 32
    const val link: Long = 0xFF64B5F6L shl 32
    const val highlight: Long = 0xFFFFD54FL shl 32
    const val track: Long = 0xFF2E3A48L shl 32
    const val warning: Long = 0xFFFFB74DL shl 32
    const val warningColor: Long = warning
    const val errorColor: Long = 0xFFEF5350L shl 32
    const val successColor: Long = 0xFF66BB6AL shl 32
    const val danger: Long = errorColor
    const val divider: Long = border
}

// The palette's values as the callers import them one by one.
val Accent = AppColors.Accent
val TextPrimary = AppColors.TextPrimary
val TextSecondary = AppColors.TextSecondary
val TextMuted = AppColors.TextMuted
val BackgroundColor = AppColors.background
val TextColor = AppColors.TextPrimary
val ChartBarColor = AppColors.Accent
val ChartGridColor = AppColors.Border
val ButtonBackground = AppColors.Surface
val ButtonBorder = AppColors.Border
val ButtonText = AppColors.TextPrimary
