/*
 * Builds the app's settings screens and its main screen as composable functions written directly
 * against the Compose Composer API. Each function that takes a Composer and returns Unit opens a
 * restart group, works out a dirty bitmask from its changed argument, then either skips to the
 * group end or emits its content, and finally registers a restart lambda that carries its
 * arguments through updateScope. Inside a body, objects that must outlive one pass (preference
 * handles, Hilt entry points, MutableState flags and callbacks) are cached with the
 * rememberedValue / Composer.Empty / updateRememberedValue idiom, each in its own replace group,
 * and a dialog is composed while its flag is true. ClusterProjectionSettings, DisplaySettings and
 * SplitScreenSettings each open the same cluster_projection preferences file, and
 * ClusterProjectionSettings ends by composing BlindSpotSettings. Every start call must be matched
 * by its end call in reverse order, or the composer's groups and nodes fall out of step.
 */
@file:JvmName("SettingsScreens")
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.runtime.InternalComposeApi::class)

package app.settings

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.compose.ui.platform.LocalContext
import app.blindspot.OverlayController
import app.callbacks.LeftTapAppPicked
import app.core.BuildProps
import app.core.ComposeStrings
import app.core.FlagsRestartLambda
import app.core.FreeformSupport
import app.core.SplitPane
import app.core.SplitPreferences
import app.core.ValueRestartLambda
import app.core.WrappedAction
import app.defaults.DefaultLambda
import dispatch.ActionDispatcher as LifecycleEffect
import app.hud.HudController
import app.input.TextChangeHandler
import app.lambdas.StaticLambda
import app.picker.AppPicker
import app.settings.actions.StateAction
import app.settings.cards.ActionCardContent
import app.settings.cards.ToggleCardContent
import app.settings.content.BlindSpotCardContent
import app.settings.content.CardBody
import app.settings.content.DialogButton
import app.settings.content.DialogText
import app.settings.content.DropdownRestart
import app.settings.content.FilteredModelListContent
import app.settings.content.LabelText
import app.settings.content.ModelListContent
import app.settings.content.PanelContent
import app.settings.content.SectionContent
import app.settings.content.SelectAction
import app.settings.content.StateContent
import app.settings.content.StateSetter
import app.settings.content.TargetAppPicked
import app.settings.content.TriggerKeySaved
import app.settings.content.TripleArgRestart
import app.settings.content.UiStateRestart
import app.settings.content.VoiceSettingsRestart
import app.settings.content.WidgetCardContent
import app.settings.links.LinkCardContent
import app.settings.content.WidgetButtonsContent
import app.settings.content.DialogOrigin
import app.settings.content.UiKit
import app.settings.content.SettingsSingletons
import app.settings.content.BlindSpotToggle
import app.settings.content.MenuContent
import app.settings.content.ProviderCardContent
import app.settings.content.ApplyClusterLayout
import app.settings.content.MirrorToggle
import app.settings.content.ClusterCardContent
import app.settings.content.ViewModelValueSetter
import app.settings.content.IgnoreKeyLambda
import app.settings.content.KeyCaptureCollector
import app.settings.content.KeyCaptureReset
import app.settings.content.KeyDialogRestart
import app.settings.content.KeyStatusContent
import app.settings.content.PlaceDialogButton
import app.settings.content.AccountConfirmAction
import app.settings.content.SplitCardContent
import app.settings.content.SplitAppPicked
import app.settings.content.OfflineModelAction
import app.settings.content.ResultValueHandler
import app.settings.cards.SettingsCardContent
import app.core.isEnabled
import app.core.widePackage
import app.core.narrowPackage
import com.solmeto.app.ui.theme.AppColors
import app.ui.ClusterSupport
import app.ui.KeyCodeNames
import app.ui.SplitEntryPoint
import app.voice.OfflineModel
import app.voice.VoiceGender
import app.widget.AlphaFlow
import app.widget.ButtonMode
import app.widget.ButtonModeSpec
import app.widget.ButtonsFlow
import app.widget.EnabledFlow
import app.widget.HideOnYoutubeFlow
import app.widget.LeftTapFlow
import app.widget.ScaleFlow
import app.widget.WidgetPrefs
import com.solmeto.app.data.local.dao.bindIntAndValue
import dagger.hilt.android.EntryPointAccessors
import P.A2_2
import P.I2_2
import P.W2_2
import P.W3_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp

/**
 * Accent color copied from AppColors.accent when this file's top-level properties are initialized,
 * so a later change to AppColors.accent does not reach it. ApiKeyField and ModelTextField each
 * pass it in two positions of their text field color call, so changing it recolors both fields at
 * once.
 */
@JvmField
val primaryTextColor: Long = AppColors.accent

/**
 * Six CustomPreset entries, each made of a display name, an endpoint base string, a default model
 * string and an integer id. Three presets carry an empty default model string. The list is typed
 * List<*>, so a reader has to cast each element back to CustomPreset before using its fields.
 */
@JvmField
val aiProviders: List<*> = listOf(
    CustomPreset("Cloudflare", "https://api.cloudflare.com/client/v4/accounts/ACCOUNT_ID/ai/v1",
        "@cf/zai-org/glm-4.7-flash", 2131559400),
    CustomPreset("Vercel", "https://ai-gateway.vercel.sh/v1", "openai/gpt-oss-120b", 2131559405),
    CustomPreset("Kimi", "https://api.moonshot.ai/v1", "", 2131559402),
    CustomPreset("NanoGPT", "https://nano-gpt.com/api/subscription/v1", "", 2131559404),
    CustomPreset("DeepSeek", "https://api.deepseek.com/v1", "deepseek-chat", 2131559401),
    CustomPreset("Mistral", "https://api.mistral.ai/v1", "", 2131559403),
)

/**
 * Floating widget screen: loads WidgetPrefs once, turns six of its stored settings into values
 * paired with callback flows, draws two titled cards, and composes an app picker for the left-tap
 * target while showAppPicker is true. It has no real parameters, so changed carries only force
 * flags; the body is skipped when changed is 0 and the composer reports that skipping is allowed.
 */
fun FloatingWidgetSettings(changed: Int, composer: Composer) {
    // The integer passed to startRestartGroup is this group's key; keys must stay distinct among
    // sibling groups and unchanged between passes, or the remembered slots inside the group are
    // not found again.
    composer.startRestartGroup(129441207)
    if (changed == 0 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // LocalContext gives the hosting Context on every pass that runs the body, but WidgetPrefs
        // below is built from the first one seen, because its slot has no key check.
        val context = composer.consume(LocalContext) as Context
        composer.startReplaceGroup(567224705)
        // Remember idiom: on the first pass the slot holds Composer.Empty, so WidgetPrefs is
        // created and stored; on later passes the stored object comes back unchanged.
        var prefsSlot = composer.rememberedValue()
        val empty = Composer.Empty
        if (prefsSlot === empty) {
            prefsSlot = WidgetPrefs(context)
            composer.updateRememberedValue(prefsSlot)
        }
        val widgetPrefs = prefsSlot as WidgetPrefs
        composer.endReplaceGroup()
        val enabledFlow = callbackFlow(EnabledFlow(widgetPrefs, null))
        val prefs = widgetPrefs.prefs
        // The stored floating_widget_enabled value, false when the key is absent, is handed in
        // next to the flow as its starting value.
        val enabled = a.a_2.p(enabledFlow, prefs.getBoolean("floating_widget_enabled", false), composer)
        composer.startReplaceGroup(567233156)
        var splitSlot = composer.rememberedValue()
        if (splitSlot === empty) {
            val applicationContext = context.applicationContext
            // EntryPointAccessors.fromApplication resolves SplitEntryPoint from the application
            // context. Only the Boolean from isEnabled() is kept, so a split setting changed after
            // this slot was filled is not seen until the slot is discarded and rebuilt.
            splitSlot = EntryPointAccessors.fromApplication(applicationContext, SplitEntryPoint::class.java)
                .splitPreferences().isEnabled()
            composer.updateRememberedValue(splitSlot)
        }
        val splitEnabled = splitSlot as Boolean
        composer.endReplaceGroup()
        // Alpha and scale each fall back to 1.0f when no float is stored under widget_alpha or
        // widget_scale.
        val alpha = a.a_2.p(callbackFlow(AlphaFlow(widgetPrefs, null)), prefs.getFloat("widget_alpha", 1.0f), composer)
        val scale = a.a_2.p(callbackFlow(ScaleFlow(widgetPrefs, null)), prefs.getFloat("widget_scale", 1.0f), composer)
        val leftTapFlow = callbackFlow(LeftTapFlow(widgetPrefs, null))
        // Fallback package and label used when widget_left_tap_app_pkg or
        // widget_left_tap_app_label is absent. The elvis operators below also cover getString's
        // nullable return type, so the spec's package and label stay non-null whatever the file
        // holds.
        val defaultPkg = "ru.yandex.yandexnavi"
        val defaultLabel = "\u042f\u043d\u0434\u0435\u043a\u0441.\u041d\u0430\u0432\u0438\u0433\u0430\u0442\u043e\u0440"
        // The starting ButtonModeSpec combines the zoning flag (false when missing), the target
        // package and label, and ButtonMode.APP as its mode.
        val leftTap = a.a_2.p(
            leftTapFlow,
            ButtonModeSpec(
                prefs.getBoolean("widget_left_tap_zoning", false),
                prefs.getString("widget_left_tap_app_pkg", defaultPkg) ?: defaultPkg,
                prefs.getString("widget_left_tap_app_label", defaultLabel) ?: defaultLabel,
                ButtonMode.APP,
            ),
            composer,
        )
        // The buttons flag and the hide flag that follows both default to false when their keys
        // are missing.
        val buttonsEnabled = a.a_2.p(callbackFlow(ButtonsFlow(widgetPrefs, null)),
            prefs.getBoolean("widget_buttons_enabled", false), composer)
        val hideOnYoutube = a.a_2.p(callbackFlow(HideOnYoutubeFlow(widgetPrefs, null)),
            prefs.getBoolean("widget_hide_on_youtube", false), composer)
        composer.startReplaceGroup(567263868)
        var pickerSlot = composer.rememberedValue()
        if (pickerSlot === empty) {
            // Picker visibility flag, false at first. The button card below receives it and the
            // dialog block reads it, so this one state object links that card to the picker.
            pickerSlot = mutableStateOf(false, structuralEqualityPolicy())
            composer.updateRememberedValue(pickerSlot)
        }
        val showAppPicker = pickerSlot as MutableState<Any?>
        composer.endReplaceGroup()
        // Passing defaults 2 sets the bit that SectionHeader reads as onAction not given;
        // SectionHeader then replaces the action with null, so no header button is drawn.
        SectionHeader(ComposeStrings.get(2131559564, composer), null, composer, 0, 2)
        // Both cards here use a 12 dp rounded shape on AppColors.cardBackground; a new shape
        // object is built for each card.
        val cornerRadius = 12f
        val shape = RoundedCornerShape(Dp(cornerRadius))
        val cardBackground = AppColors.cardBackground
        val colors = P.I1_2.i(cardBackground, composer, 0)
        val modifier = Modifier
        // First card: WidgetCardContent receives the context, the prefs object and the enabled,
        // hide, alpha and scale values.
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape, colors, null, null,
            a0.g_2.b(536116613, WidgetCardContent(context, widgetPrefs, enabled, hideOnYoutube, alpha, scale), composer),
            composer, 196614, 24)
        SectionHeader(ComposeStrings.get(2131559567, composer), null, composer, 0, 2)
        val shape2 = RoundedCornerShape(Dp(cornerRadius))
        val colors2 = P.I1_2.i(cardBackground, composer, 0)
        // Second card: WidgetButtonsContent receives splitEnabled and showAppPicker besides the
        // prefs, left-tap, enabled and buttons values. Apart from the picker's own dismiss and
        // pick callbacks, this card is the only holder of showAppPicker.
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape2, colors2, null, null,
            a0.g_2.b(2003467694,
                WidgetButtonsContent(widgetPrefs, splitEnabled, leftTap, enabled, buttonsEnabled, showAppPicker), composer),
            composer, 196614, 24)
        // The picker is composed only while the flag is true, and it opens on the package held in
        // the live leftTap value, so it starts on the target the card currently shows.
        if (showAppPicker.value as Boolean) {
            val currentPackage = (leftTap.value as ButtonModeSpec).appPackage
            composer.startReplaceGroup(567461399)
            var dismissSlot = composer.rememberedValue()
            if (dismissSlot === empty) {
                // The dismiss action captures only showAppPicker, which is itself remembered, so
                // it is built once with no key check.
                dismissSlot = StateAction(showAppPicker, 7)
                composer.updateRememberedValue(dismissSlot)
            }
            val onDismiss = dismissSlot as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(567463217)
            // LeftTapAppPicked is rebuilt when widgetPrefs is a different instance; since
            // widgetPrefs comes from a keyless remembered slot, the check normally finds the same
            // instance and keeps the first callback.
            val prefsChanged = composer.changedInstance(widgetPrefs)
            var pickSlot = composer.rememberedValue()
            if (prefsChanged || pickSlot === empty) {
                pickSlot = LeftTapAppPicked(widgetPrefs, showAppPicker)
                composer.updateRememberedValue(pickSlot)
            }
            val onPick = pickSlot as (Any?, Any?) -> Unit
            composer.endReplaceGroup()
            AppPicker.AppPickerDialog(currentPackage, onDismiss, onPick, false, false, null, null, composer, 3120, 112)
        }
    }
    // endRestartGroup returns null when the group recorded no invalidation scope; otherwise
    // FlagsRestartLambda is stored so a later recomposition can call this function again with the
    // original changed value rather than the computed dirty bits.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(FlagsRestartLambda(changed, 6))
    }
}

/**
 * Returns a display label for a key position: the string resource mapped to it in
 * KeyCodeNames.names, or a formatted fallback that embeds the number. A mapped value of 0 is
 * treated like a missing entry. Example: a position with no entry, say 999, yields the fallback
 * format filled with 999. Each branch has its own replace group key, so switching branches between
 * passes replaces that group instead of reading the other branch's slots.
 */
fun localizedLabel(position: Int, composer: Composer): String {
    composer.startReplaceGroup(129699295)
    // The map is indexed with the boxed Int position; the cast result is null when the map has no
    // entry for it, and the elvis below turns that null into 0.
    val labelRes = (KeyCodeNames.names as Map<Any?, Any?>)[position] as Int?
    val resId: Int = labelRes ?: 0
    val label: String
    if (resId != 0) {
        composer.startReplaceGroup(268907741)
        label = ComposeStrings.get(resId, composer)
        composer.endReplaceGroup()
    } else {
        composer.startReplaceGroup(268908707)
        label = ComposeStrings.format(2131559601, arrayOf<Any?>(position), composer)
        composer.endReplaceGroup()
    }
    composer.endReplaceGroup()
    return label
}

/**
 * Looks up the user-visible label of an installed package through PackageManager. Any exception,
 * such as the package not being installed, is caught and the package name itself is returned, so
 * callers get a string in every case. ClusterProjectionSettings uses it to seed the target label
 * when none is stored.
 */
fun getAppLabel(context: Context, pkg: String): String {
    return try {
        val pm = context.packageManager
        pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString()
    } catch (_: Exception) { pkg }
}

/**
 * Language screen: reads the app language from the view model, shows a LanguagePicker bound to
 * vm.setAppLanguage, then four titled cards, the third of which holds showDialog and the last of
 * which is a shared footer. While showDialog is true, an OriginDialog for DialogOrigin.SETTINGS is
 * composed above the cards.
 */
fun LanguageSettings(st: SettingsUiState, vm: AssistantViewModel, composer: Composer, changed: Int) {
    composer.startRestartGroup(-181921221)
    // Two-parameter dirty mask. st owns bits 1 to 3 and vm bits 4 to 6; when the caller left a
    // slot at 0, the instance is compared here and the slot gets 4 for different or 2 for same (32
    // or 16 for vm). Example: both unchanged gives 2 + 16 = 18; masked with 0x13, which keeps bit
    // 0 and the two same bits, it stays 18, so the body can be skipped. A changed st gives 4 + 16
    // = 20, masked 16, and the body runs.
    val dirty = if ((changed and 6) == 0) (if (composer.changedInstance(st)) 4 else 2) or changed else changed
    if (((if ((changed and 0x30) == 0) dirty or (if (composer.changedInstance(vm)) 32 else 16) else dirty) and 0x13) == 18
        && composer.skipping
    ) {
        composer.skipToGroupEnd()
    } else {
        // The current appLanguage value is cast to String before being handed to LanguagePicker.
        val language = S.d_2.w(vm.appLanguage, composer).value as String
        composer.startReplaceGroup(-501206876)
        val vmChanged = composer.changedInstance(vm)
        var setterSlot = composer.rememberedValue()
        val empty = Composer.Empty
        if (vmChanged || setterSlot === empty) {
            // The bound reference vm::setAppLanguage is cached and rebuilt whenever vm is a
            // different instance, so LanguagePicker keeps receiving the same function object
            // between passes and can skip, while a new view model still gets its own setter.
            val reference = vm::setAppLanguage
            composer.updateRememberedValue(reference)
            setterSlot = reference
        }
        val setLanguage = setterSlot as Function1<Any?, Any?>
        composer.endReplaceGroup()
        LanguagePicker(language, setLanguage, composer, 0)
        composer.startReplaceGroup(-501205267)
        var dialogSlot = composer.rememberedValue()
        if (dialogSlot === empty) {
            // Dialog flag, false at first. It is a plain remembered state, so it starts false
            // again whenever this group is created anew.
            dialogSlot = mutableStateOf(false, structuralEqualityPolicy())
            composer.updateRememberedValue(dialogSlot)
        }
        val showDialog = dialogSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-501203943)
        // The dialog block sits in its own replace group so the remembered close action inside it
        // keeps a fixed slot whether or not the dialog is showing.
        if (showDialog.value as Boolean) {
            val origin = DialogOrigin.SETTINGS
            composer.startReplaceGroup(-501201439)
            var closeSlot = composer.rememberedValue()
            if (closeSlot === empty) {
                // The close action captures only the remembered flag, so it is built once with no
                // key check.
                closeSlot = StateAction(showDialog, 11)
                composer.updateRememberedValue(closeSlot)
            }
            val onClose = closeSlot as () -> Unit
            composer.endReplaceGroup()
            UiKit.OriginDialog(origin, onClose, null, composer, 54, 4)
        }
        composer.endReplaceGroup()
        // Cards appear in call order, each preceded by its header and drawn as a 12 dp rounded
        // card on cardBackground.
        SectionHeader(ComposeStrings.get(2131559231, composer), null, composer, 0, 2)
        val cornerRadius = 12f
        val shape = RoundedCornerShape(Dp(cornerRadius))
        val cardBackground = AppColors.cardBackground
        val colors = P.I1_2.i(cardBackground, composer, 0)
        val modifier = Modifier
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape, colors, null, null,
            a0.g_2.b(-96051831, SettingsCardContent(st, vm, 0), composer), composer, 196614, 24)
        SectionHeader(ComposeStrings.get(2131559522, composer), null, composer, 0, 2)
        val shape2 = RoundedCornerShape(Dp(cornerRadius))
        val colors2 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape2, colors2, null, null,
            a0.g_2.b(-1199280142, SettingsCardContent(st, vm, 1), composer), composer, 196614, 24)
        SectionHeader(ComposeStrings.get(2131559336, composer), null, composer, 0, 2)
        val shape3 = RoundedCornerShape(Dp(cornerRadius))
        val colors3 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape3, colors3, null, null,
            a0.g_2.b(-117471855, ToggleCardContent(showDialog, 1), composer), composer, 196614, 24)
        SectionHeader(ComposeStrings.get(2131559205, composer), null, composer, 0, 2)
        val shape4 = RoundedCornerShape(Dp(cornerRadius))
        val colors4 = P.I1_2.i(cardBackground, composer, 0)
        // The footer content is a shared object from SettingsSingletons rather than a lambda built
        // here.
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape4, colors4, null, null, SettingsSingletons.footerCardContent,
            composer, 196614, 24)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // SectionRestart is shared by six functions in this file, each passing its own trailing
        // integer from 0 to 5; this one passes 1.
        scope.updateScope(SectionRestart(st, vm, changed, 1))
    }
}

/**
 * Assistant screen: three header-and-card pairs, each card drawn from SettingsCardContent with
 * trailing integers 2, 3 and 4. It reads nothing itself, so skipping depends only on whether st
 * and vm are the same instances as on the last pass.
 */
fun AssistantSettings(st: SettingsUiState, vm: AssistantViewModel, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1822850353)
    val dirty = if ((changed and 6) == 0) (if (composer.changedInstance(st)) 4 else 2) or changed else changed
    if (((if ((changed and 0x30) == 0) dirty or (if (composer.changedInstance(vm)) 32 else 16) else dirty) and 0x13) == 18
        && composer.skipping
    ) {
        composer.skipToGroupEnd()
    } else {
        SectionHeader(ComposeStrings.get(2131559250, composer), null, composer, 0, 2)
        val cornerRadius = 12f
        val shape = RoundedCornerShape(Dp(cornerRadius))
        val cardBackground = AppColors.cardBackground
        val colors = P.I1_2.i(cardBackground, composer, 0)
        val modifier = Modifier
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape, colors, null, null,
            a0.g_2.b(-1914081507, SettingsCardContent(st, vm, 2), composer), composer, 196614, 24)
        SectionHeader(ComposeStrings.get(2131559301, composer), null, composer, 0, 2)
        val shape2 = RoundedCornerShape(Dp(cornerRadius))
        val colors2 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape2, colors2, null, null,
            a0.g_2.b(9839878, SettingsCardContent(st, vm, 3), composer), composer, 196614, 24)
        SectionHeader(ComposeStrings.get(2131559417, composer), null, composer, 0, 2)
        val shape3 = RoundedCornerShape(Dp(cornerRadius))
        val colors3 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape3, colors3, null, null,
            a0.g_2.b(-1136700635, SettingsCardContent(st, vm, 4), composer), composer, 196614, 24)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(SectionRestart(st, vm, changed, 3))
    }
}

/**
 * Blind-spot screen backed by the blind_spot preferences file. It seeds four MutableState values
 * from stored keys plus a relaunch flag, creates an OverlayController whose relaunchHandler is a
 * StateAction bound to that flag, builds a LifecycleEffect from the controller and lifecycle
 * owner, and draws a toggle section whose callback is handed a permission launcher.
 * ClusterProjectionSettings composes this screen as its last section.
 */
fun BlindSpotSettings(changed: Int, composer: Composer) {
    composer.startRestartGroup(899056081)
    if (changed == 0 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val context = composer.consume(LocalContext) as Context
        composer.startReplaceGroup(1045190156)
        var prefsSlot = composer.rememberedValue()
        val empty = Composer.Empty
        if (prefsSlot === empty) {
            // Mode 0 is Context.MODE_PRIVATE. The handle is remembered once and shared by every
            // state seed and callback below.
            prefsSlot = context.getSharedPreferences("blind_spot", 0)
            composer.updateRememberedValue(prefsSlot)
        }
        val preferences = prefsSlot as SharedPreferences
        composer.endReplaceGroup()
        composer.startReplaceGroup(1045194230)
        var enabledSlot = composer.rememberedValue()
        // One structural-equality policy object serves all the states below, so setting a state to
        // an equal value does not count as a change.
        val policy = structuralEqualityPolicy<Any?>()
        if (enabledSlot === empty) {
            // Each state is seeded from preferences only when its slot is first filled, so later
            // writes to the file are not picked up while this composition lives. Defaults: enabled
            // false, threshold_kmh 20, pip_width_pct 36, bsd_glow true.
            enabledSlot = mutableStateOf(preferences.getBoolean("enabled", false), policy)
            composer.updateRememberedValue(enabledSlot)
        }
        val enabled = enabledSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1045197846)
        var thresholdSlot = composer.rememberedValue()
        if (thresholdSlot === empty) {
            thresholdSlot = mutableStateOf(preferences.getInt("threshold_kmh", 20), policy)
            composer.updateRememberedValue(thresholdSlot)
        }
        val threshold = thresholdSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1045203414)
        var widthSlot = composer.rememberedValue()
        if (widthSlot === empty) {
            widthSlot = mutableStateOf(preferences.getInt("pip_width_pct", 36), policy)
            composer.updateRememberedValue(widthSlot)
        }
        val pipWidth = widthSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1045208790)
        var glowSlot = composer.rememberedValue()
        if (glowSlot === empty) {
            glowSlot = mutableStateOf(preferences.getBoolean("bsd_glow", true), policy)
            composer.updateRememberedValue(glowSlot)
        }
        val glow = glowSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1045219906)
        var relaunchSlot = composer.rememberedValue()
        if (relaunchSlot === empty) {
            relaunchSlot = mutableStateOf(false, policy)
            composer.updateRememberedValue(relaunchSlot)
        }
        val relaunchRequested = relaunchSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1045222951)
        var overlaySlot = composer.rememberedValue()
        if (overlaySlot === empty) {
            // The controller's relaunchHandler is set before the controller is stored, so the
            // first reader of the slot already sees it; since the controller is built once, the
            // handler keeps pointing at this relaunchRequested state.
            val newOverlay = OverlayController()
            overlaySlot = newOverlay
            newOverlay.relaunchHandler = StateAction(relaunchRequested, 15)
            composer.updateRememberedValue(overlaySlot)
        }
        val overlay = overlaySlot as OverlayController
        composer.endReplaceGroup()
        // The lifecycle owner is one of the two instances that key the effect object below.
        val lifecycleOwner = composer.consume(androidx.lifecycle.compose.LocalLifecycleOwner) as androidx.lifecycle.LifecycleOwner
        composer.startReplaceGroup(1045235277)
        val effectChanged = composer.changedInstance(overlay) or composer.changedInstance(lifecycleOwner)
        var effectSlot = composer.rememberedValue()
        if (effectChanged || effectSlot === empty) {
            // The LifecycleEffect object, ActionDispatcher under an import alias, is rebuilt when
            // either the overlay or the lifecycle owner is a different instance; the owner is also
            // passed as the key beside it.
            effectSlot = LifecycleEffect(lifecycleOwner, 14, overlay)
            composer.updateRememberedValue(effectSlot)
        }
        val effect = effectSlot as Function1<Any?, Any?>
        composer.endReplaceGroup()
        S.d_2.d(lifecycleOwner, effect, composer)
        // RequestPermission takes one permission name as input and reports a Boolean grant result
        // to its callback.
        val contract = androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
        composer.startReplaceGroup(1045249650)
        var resultSlot = composer.rememberedValue()
        if (resultSlot === empty) {
            // The result callback is a StaticLambda that captures no state from this screen, so it
            // is built once.
            resultSlot = StaticLambda(28)
            composer.updateRememberedValue(resultSlot)
        }
        val onResult = resultSlot as Function1<Any?, Any?>
        composer.endReplaceGroup()
        val launcher = SettingsHelpers.rememberResultLauncher(contract, onResult, composer, 48)
        val title = ComposeStrings.get(2131559254, composer)
        // The summary format takes one argument: the on label when enabled is true, the off label
        // otherwise.
        val summary = ComposeStrings.format(2131559310,
            arrayOf<Any?>(ComposeStrings.get(if (enabled.value as Boolean) 2131559332 else 2131559331, composer)),
            composer)
        val checked = enabled.value as Boolean
        composer.startReplaceGroup(1045266161)
        // The toggle callback closes over preferences, context, launcher, overlay and the enabled
        // state. It is rebuilt when any of the first four is a different instance; the state
        // object is remembered and so is left out of the check.
        val toggleChanged = composer.changedInstance(preferences) or composer.changedInstance(context) or composer.changedInstance(launcher) or
            composer.changedInstance(overlay)
        var toggleSlot = composer.rememberedValue()
        if (toggleChanged || toggleSlot === empty) {
            val toggle = BlindSpotToggle(preferences, context, launcher, overlay, enabled)
            composer.updateRememberedValue(toggle)
            toggleSlot = toggle
        }
        val onToggle = toggleSlot as Function1<Any?, Any?>
        composer.endReplaceGroup()
        // The card body receives the overlay, preferences, context and all five state objects, so
        // it and the toggle work on the same states.
        SettingsWidgets.ToggleSection(title, summary, checked, onToggle,
            a0.g_2.b(803432582,
                BlindSpotCardContent(preferences, overlay, context, threshold, enabled, pipWidth, relaunchRequested, glow),
                composer),
            composer, 24576)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(FlagsRestartLambda(changed, 10))
    }
}

/**
 * Labeled dropdown: a muted label above a full-width button whose text is the label of the option
 * matching value, with a menu composed next to it while the remembered expanded flag is true.
 * Options are Pairs whose first is compared with value and whose second is the text shown.
 * MenuContent receives loading, onSelect, the options, the placeholder and expanded.
 */
fun ProviderDropdown(
    label: String,
    options: List<*>,
    value: String,
    loading: Boolean,
    onSelect: Function1<Any?, Any?>,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-2032249204)
    // label and value are compared with changed, which uses equality, while options and onSelect
    // use changedInstance, which uses identity; a new list with equal contents therefore counts as
    // a change.
    var dirty = if ((changed and 6) == 0) (if (composer.changed(label)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(options)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(value)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(loading)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onSelect)) 16384 else 8192)
    }
    // 0x2493 keeps bit 0 and the "same" bit of all five parameter slots. 9362 is 2 + 16 + 128 +
    // 1024 + 8192, meaning every slot is unchanged. Any other result, or composer.skipping being
    // false, runs the body.
    if ((dirty and 0x2493) != 9362 || !composer.skipping) {
        composer.startReplaceGroup(930738246)
        var expandedSlot = composer.rememberedValue()
        val empty = Composer.Empty
        if (expandedSlot === empty) {
            // Menu open flag, false at first; the open and close actions below both hold it.
            expandedSlot = mutableStateOf(false, structuralEqualityPolicy())
            composer.updateRememberedValue(expandedSlot)
        }
        val expanded = expandedSlot as MutableState<Any?>
        composer.endReplaceGroup()
        // The placeholder is resolved on each pass that runs the body, so a language change
        // reaches it.
        val placeholder = ComposeStrings.get(2131559382, composer)
        // Find the option whose key matches the current value
        val iterator = options.listIterator(0)
        var match: Any?
        do {
            if (!iterator.hasNext()) {
                match = null
                break
            }
            // Each element is cast to Pair before its first is compared with value; with duplicate
            // keys the scan stops at the first match.
            match = iterator.next()
        } while ((match as Pair<*, *>).first != value)
        val selected = match as Pair<*, *>?
        var selectedLabel: String? = if (selected != null) selected.second as String? else null
        // The label falls back in order: the matched option's second, then the first option's
        // second, then the placeholder. While loading, the placeholder is always used. For example,
        // if value is not in a non-empty list and loading is false, the first option's label is
        // shown even though it is not selected.
        if (selectedLabel == null) {
            if (!loading) {
                val first = options.firstOrNull() as Pair<*, *>?
                if (first != null) {
                    selectedLabel = first.second as String?
                    if (selectedLabel == null) {
                        selectedLabel = placeholder
                    }
                } else {
                    selectedLabel = placeholder
                }
            } else {
                selectedLabel = placeholder
            }
        }
        val modifier = Modifier
        // Column node holding the label text and, under it, the box that contains the button and
        // the menu.
        val columnPolicy = z.r_2.a(Arrangement.Top, Alignment.Start, composer, 0)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnModifier = composer.materialize(modifier)
        val nodeFactory = ComposeUiNode.Constructor
        // Emits a layout node: startReusableNode opens it, a node is created only while the
        // composer is inserting, and otherwise the existing node is reused through useNode. Its
        // measure policy, resolved locals, compound key hash and modifier are then written; the
        // hash is rewritten only when inserting or when it differs from the value in the slot.
        // Each node opened this way must be closed by endNode in reverse order.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setPolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            bindIntAndValue(columnHash, composer, columnHash, setHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
        // The label text gets dirty and 0xe, the label slot's bits, as its own first slot, so it
        // reuses this function's knowledge of whether label changed.
        W3_2.b(label, null, AppColors.textMuted, W2.j.u(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, null, composer, (dirty and 0xe) or 0xc00, 0, 131058)
        // Box node, top-start aligned, that holds the button and the menu composed after it.
        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap
        val boxModifier = composer.materialize(modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(boxPolicy, setPolicy)
        Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != boxHash) {
            bindIntAndValue(boxHash, composer, boxHash, setHash)
        }
        Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
        val buttonShape = RoundedCornerShape(Dp(8f))
        val buttonModifier = modifier.fillMaxWidth(1.0f)
        composer.startReplaceGroup(1439618005)
        var openSlot = composer.rememberedValue()
        if (openSlot === empty) {
            // The open and close actions each capture only the remembered expanded state, so both
            // are built once and stay the same objects between passes.
            openSlot = StateAction(expanded, 17)
            composer.updateRememberedValue(openSlot)
        }
        val onOpen = openSlot as () -> Unit
        composer.endReplaceGroup()
        // The button's content is ValueText built from the resolved selectedLabel, so while
        // loading it shows the placeholder.
        P.I1_2.g(onOpen, buttonModifier, false, buttonShape, null, null, null, null, null,
            a0.g_2.b(-1262500102, ValueText(selectedLabel, 3), composer), composer, 805306422, 500)
        val isExpanded = expanded.value as Boolean
        composer.startReplaceGroup(1439627126)
        var closeSlot = composer.rememberedValue()
        if (closeSlot === empty) {
            closeSlot = StateAction(expanded, 18)
            composer.updateRememberedValue(closeSlot)
        }
        val onClose = closeSlot as () -> Unit
        composer.endReplaceGroup()
        P.q_2.a(isExpanded, onClose, null, 0L, null, null, null, 0L, 0.0f, 0.0f, null,
            a0.g_2.b(-1603383059, MenuContent(loading, onSelect, options, placeholder, expanded), composer),
            composer, 48, 48, 2044)
        // Closes the box, then the column, in reverse of their opening order.
        composer.endNode()
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart lambda receives the original changed, not dirty, so the next pass computes
        // the comparison bits afresh.
        scope.updateScope(DropdownRestart(label, options, value, loading, onSelect, changed))
    }
}

/**
 * Provider card: a full-width 12 dp card whose body is ProviderCardContent built from the title,
 * subtitle, enabled and selected flags, the click action and the extra content lambda. It holds no
 * state of its own; skipping depends only on its six arguments.
 */
fun ProviderOption(
    title: String,
    enabled: Boolean,
    subtitle: String?,
    selected: Boolean,
    onClick: () -> Unit,
    content: androidx.compose.runtime.internal.ComposableLambda,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-896264466)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(title)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(enabled)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(subtitle)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(selected)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 16384 else 8192)
    }
    // Six slots, so the mask becomes 0x12493 and the all-same value 74898: 9362 for the first five
    // slots plus 65536 for content. A changed content lambda alone puts 131072 there instead of
    // 65536, and the body runs.
    if (((if ((0x30000 and changed) == 0) dirty or (if (composer.changedInstance(content)) 131072 else 65536) else dirty)
            and 0x12493) == 74898 && composer.skipping
    ) {
        composer.skipToGroupEnd()
    } else {
        val shape = RoundedCornerShape(Dp(12f))
        val colors = P.I1_2.i(AppColors.cardBackground, composer, 0)
        P.I1_2.c(Modifier.fillMaxWidth(1.0f), shape, colors, null, null,
            a0.g_2.b(-762831428, ProviderCardContent(content, onClick, enabled, selected, subtitle, title), composer),
            composer, 196614, 24)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(ProviderOptionRestart(title, enabled, subtitle, selected, onClick, content, changed))
    }
}

/**
 * Model list dialog used by AiProviderSettings for the custom provider: a SettingsDialog whose
 * body is ModelListContent built from loading, options, onSelect and selected. onDismiss is handed
 * to the dialog itself.
 */
fun ProviderList(
    options: List<*>,
    loading: Boolean,
    selected: String,
    onSelect: Function1<Any?, Any?>,
    onDismiss: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(1431587670)
    var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(options)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(loading)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(selected)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(onSelect)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onDismiss)) 16384 else 8192)
    }
    if ((dirty and 0x2493) == 9362 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // DialogProperties(true, true, false) keeps dismissal on back press and on outside click
        // and turns off the platform default width. The flag ((dirty shr 12) and 0xe) moves
        // onDismiss's bits 13 to 15 into bits 1 to 3, SettingsDialog's first slot; a changed
        // onDismiss, 16384, becomes 4.
        SettingsWidgets.SettingsDialog(onDismiss, androidx.compose.ui.window.DialogProperties(true, true, false),
            a0.g_2.b(-667117523, ModelListContent(loading, options, onSelect, selected, 2), composer), composer,
            ((dirty shr 12) and 0xe) or 0x1b0)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // ModelListRestart is shared with ProviderRadioList; this function passes trailing 1 and
        // that one passes 0.
        scope.updateScope(ModelListRestart(options, loading, selected, onSelect, onDismiss, changed, 1))
    }
}

/**
 * Cluster projection screen backed by the cluster_projection preferences file. It seeds its layout
 * percentages, target app, trigger key, container, freeform and dialog states once, builds an
 * ApplyClusterLayout callback over the layout states, and draws a mirror toggle section and a HUD
 * toggle section fed by the HudController from SplitEntryPoint. Key-capture and app-picker dialogs
 * are composed while their flags are true, and the blind-spot screen follows at the end.
 */
fun ClusterProjectionSettings(changed: Int, composer: Composer) {
    composer.startRestartGroup(822917273)
    if (changed == 0 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val context = composer.consume(LocalContext) as Context
        composer.startReplaceGroup(1425673562)
        var prefsSlot = composer.rememberedValue()
        val empty = Composer.Empty
        if (prefsSlot === empty) {
            // Same file name as DisplaySettings and SplitScreenSettings open, so all three screens
            // work on one store.
            prefsSlot = context.getSharedPreferences("cluster_projection", 0)
            composer.updateRememberedValue(prefsSlot)
        }
        val preferences = prefsSlot as SharedPreferences
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425677857)
        var entrySlot = composer.rememberedValue()
        if (entrySlot === empty) {
            val applicationContext = context.applicationContext
            // The whole entry point is remembered here, unlike FloatingWidgetSettings, which keeps
            // only a Boolean from it, because ApplyClusterLayout, MirrorToggle, the card and the
            // HUD lookup all receive it.
            entrySlot = EntryPointAccessors.fromApplication(applicationContext, SplitEntryPoint::class.java)
            composer.updateRememberedValue(entrySlot)
        }
        val entryPoint = entrySlot as SplitEntryPoint
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425682295)
        var mirrorSlot = composer.rememberedValue()
        val policy = structuralEqualityPolicy<Any?>()
        if (mirrorSlot === empty) {
            // Defaults when keys are absent: mirror off, width_pct and height_pct 100,
            // offset_x_pct and offset_y_pct 50, scale_pct 100.
            mirrorSlot = mutableStateOf(preferences.getBoolean("mirror_enabled", false), policy)
            composer.updateRememberedValue(mirrorSlot)
        }
        val mirrorEnabled = mirrorSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425686459)
        var widthSlot = composer.rememberedValue()
        if (widthSlot === empty) {
            widthSlot = mutableStateOf(preferences.getInt("width_pct", 100), policy)
            composer.updateRememberedValue(widthSlot)
        }
        val widthPct = widthSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425690780)
        var heightSlot = composer.rememberedValue()
        if (heightSlot === empty) {
            heightSlot = mutableStateOf(preferences.getInt("height_pct", 100), policy)
            composer.updateRememberedValue(heightSlot)
        }
        val heightPct = heightSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425695165)
        var offsetXSlot = composer.rememberedValue()
        if (offsetXSlot === empty) {
            offsetXSlot = mutableStateOf(preferences.getInt("offset_x_pct", 50), policy)
            composer.updateRememberedValue(offsetXSlot)
        }
        val offsetX = offsetXSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425699581)
        var offsetYSlot = composer.rememberedValue()
        if (offsetYSlot === empty) {
            offsetYSlot = mutableStateOf(preferences.getInt("offset_y_pct", 50), policy)
            composer.updateRememberedValue(offsetYSlot)
        }
        val offsetY = offsetYSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425703930)
        var scaleSlot = composer.rememberedValue()
        if (scaleSlot === empty) {
            scaleSlot = mutableStateOf(preferences.getInt("scale_pct", 100), policy)
            composer.updateRememberedValue(scaleSlot)
        }
        val scalePct = scaleSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425708237)
        var packageSlot = composer.rememberedValue()
        if (packageSlot === empty) {
            // The target package falls back to a fixed default package string when none is stored;
            // the elvis covers getString's nullable type.
            val stored = preferences.getString("target_package", "ru.yandex.yandexnavi")
            packageSlot = mutableStateOf(stored ?: "ru.yandex.yandexnavi", policy)
            composer.updateRememberedValue(packageSlot)
        }
        val targetPackage = packageSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425713248)
        var labelSlot = composer.rememberedValue()
        if (labelSlot === empty) {
            val stored = preferences.getString("target_label", null)
            // This seed reads targetPackage.value, so the label slot must stay after the package
            // slot. When no label is stored, getAppLabel supplies the installed app's label or, if
            // the lookup throws, the package name itself.
            labelSlot = mutableStateOf(stored ?: getAppLabel(context, targetPackage.value as String), policy)
            composer.updateRememberedValue(labelSlot)
        }
        val targetLabel = labelSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425719660)
        var appPickerSlot = composer.rememberedValue()
        if (appPickerSlot === empty) {
            appPickerSlot = mutableStateOf(false, policy)
            composer.updateRememberedValue(appPickerSlot)
        }
        val showAppPicker = appPickerSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425721420)
        var keyDialogSlot = composer.rememberedValue()
        if (keyDialogSlot === empty) {
            keyDialogSlot = mutableStateOf(false, policy)
            composer.updateRememberedValue(keyDialogSlot)
        }
        val showKeyDialog = keyDialogSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425723334)
        var keyCodeSlot = composer.rememberedValue()
        if (keyCodeSlot === empty) {
            keyCodeSlot = mutableStateOf(preferences.getInt("trigger_keycode", 351), policy)
            composer.updateRememberedValue(keyCodeSlot)
        }
        val triggerKeyCode = keyCodeSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425728118)
        var containerSlot = composer.rememberedValue()
        if (containerSlot === empty) {
            // auto_container_enabled defaults to true and freeform_reboot_pending to false.
            containerSlot = mutableStateOf(preferences.getBoolean("auto_container_enabled", true), policy)
            composer.updateRememberedValue(containerSlot)
        }
        val autoContainer = containerSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425732416)
        var rebootSlot = composer.rememberedValue()
        if (rebootSlot === empty) {
            rebootSlot = mutableStateOf(preferences.getBoolean("freeform_reboot_pending", false), policy)
            composer.updateRememberedValue(rebootSlot)
        }
        val rebootPending = rebootSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425743040)
        var freeformSlot = composer.rememberedValue()
        if (freeformSlot === empty) {
            // Freeform availability is computed once from the preferences and a DefaultLambda
            // fallback and kept as a plain Boolean, so it does not update while this screen stays
            // composed.
            val fallback = DefaultLambda(10)
            freeformSlot = FreeformSupport(preferences, fallback).isAvailable()
            composer.updateRememberedValue(freeformSlot)
        }
        val freeformAvailable = freeformSlot as Boolean
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425746734)
        var displaySlot = composer.rememberedValue()
        if (displaySlot === empty) {
            // The display state is sampled once from ClusterSupport and handed to the card as a
            // MutableState.
            displaySlot = mutableStateOf(ClusterSupport.displayState(context), policy)
            composer.updateRememberedValue(displaySlot)
        }
        val displayState = displaySlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425750892)
        var freeformDialogSlot = composer.rememberedValue()
        if (freeformDialogSlot === empty) {
            freeformDialogSlot = mutableStateOf(false, policy)
            composer.updateRememberedValue(freeformDialogSlot)
        }
        val freeformDialogOpen = freeformDialogSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425752780)
        var containerDialogSlot = composer.rememberedValue()
        if (containerDialogSlot === empty) {
            containerDialogSlot = mutableStateOf(false, policy)
            composer.updateRememberedValue(containerDialogSlot)
        }
        val containerDialogOpen = containerDialogSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1425761663)
        val applyChanged = composer.changedInstance(preferences) or composer.changedInstance(context) or composer.changedInstance(entryPoint)
        var applySlot = composer.rememberedValue()
        if (applyChanged || applySlot === empty) {
            // ApplyClusterLayout holds the five layout state objects themselves rather than their
            // values, so it is not rebuilt when those values change; it is rebuilt only when
            // preferences, context or entryPoint is a different instance.
            val apply = ApplyClusterLayout(preferences, context, entryPoint, widthPct, heightPct, offsetX, offsetY,
                scalePct)
            composer.updateRememberedValue(apply)
            applySlot = apply
        }
        val applyLayout = applySlot as () -> Unit
        composer.endReplaceGroup()
        SectionHeader(ComposeStrings.get(2131559439, composer), null, composer, 0, 2)
        val title = ComposeStrings.get(2131559315, composer)
        val mirrorOn = mirrorEnabled.value as Boolean
        // offLabelRes is reused for the HUD summary below; the mirror summary writes the same id
        // out directly.
        val offLabelRes = 2131559331
        val summary: String
        // When mirroring is on, the summary format takes two arguments, the on label and the
        // current target label; when off, a different format takes only the off label. Each branch
        // has its own replace group key.
        if (mirrorOn) {
            composer.startReplaceGroup(1249676643)
            summary = ComposeStrings.format(2131559314,
                arrayOf<Any?>(ComposeStrings.get(2131559332, composer), targetLabel.value as String), composer)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1249892899)
            summary = ComposeStrings.format(2131559313, arrayOf<Any?>(ComposeStrings.get(2131559331, composer)),
                composer)
            composer.endReplaceGroup()
        }
        val checked = mirrorEnabled.value as Boolean
        composer.startReplaceGroup(1425800308)
        val toggleChanged = composer.changedInstance(preferences) or composer.changedInstance(entryPoint)
        var toggleSlot = composer.rememberedValue()
        if (toggleChanged || toggleSlot === empty) {
            // MirrorToggle holds the mirrorEnabled state and is rebuilt only when preferences or
            // entryPoint changes instance.
            toggleSlot = MirrorToggle(preferences, entryPoint, mirrorEnabled, 0)
            composer.updateRememberedValue(toggleSlot)
        }
        val onToggle = toggleSlot as Function1<Any?, Any?>
        composer.endReplaceGroup()
        // ClusterCardContent receives twenty values in a fixed order, including showKeyDialog and
        // showAppPicker, the flags that gate the two dialogs composed further down.
        SettingsWidgets.ToggleSection(title, summary, checked, onToggle,
            a0.g_2.b(-2141411196,
                ClusterCardContent(preferences, context, entryPoint, freeformAvailable, applyLayout, autoContainer,
                    displayState, freeformDialogOpen, rebootPending, containerDialogOpen, mirrorEnabled, triggerKeyCode,
                    showKeyDialog, targetLabel, showAppPicker, widthPct, heightPct, offsetX, offsetY, scalePct),
                composer),
            composer, 24576)
        composer.startReplaceGroup(1426096113)
        var hudSlot = composer.rememberedValue()
        if (hudSlot === empty) {
            // The HudController comes from the already-remembered entry point and is remembered
            // itself, so both HUD states below are seeded from one controller's preferences.
            hudSlot = entryPoint.hudController()
            composer.updateRememberedValue(hudSlot)
        }
        val hud = hudSlot as HudController
        composer.endReplaceGroup()
        composer.startReplaceGroup(1426098112)
        var hudEnabledSlot = composer.rememberedValue()
        if (hudEnabledSlot === empty) {
            // hud_enabled defaults to false and hud_speed_sign to true; both are read from the
            // controller's own preferences, not from cluster_projection.
            hudEnabledSlot = mutableStateOf(hud.prefs.getBoolean("hud_enabled", false), policy)
            composer.updateRememberedValue(hudEnabledSlot)
        }
        val hudEnabled = hudEnabledSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1426100649)
        var speedSignSlot = composer.rememberedValue()
        if (speedSignSlot === empty) {
            speedSignSlot = mutableStateOf(hud.prefs.getBoolean("hud_speed_sign", true), policy)
            composer.updateRememberedValue(speedSignSlot)
        }
        val speedSign = speedSignSlot as MutableState<Any?>
        composer.endReplaceGroup()
        val hudState = S.d_2.w(hud.state, composer)
        val hudTitle = ComposeStrings.get(2131559312, composer)
        // The HUD summary follows the same on/off pattern as the blind-spot summary, using
        // offLabelRes for the off case.
        val hudSummary = ComposeStrings.format(2131559311,
            arrayOf<Any?>(ComposeStrings.get(if (hudEnabled.value as Boolean) 2131559332 else offLabelRes,
                composer)),
            composer)
        val hudChecked = hudEnabled.value as Boolean
        composer.startReplaceGroup(1426118170)
        val hudChanged = composer.changedInstance(hud)
        var hudToggleSlot = composer.rememberedValue()
        if (hudChanged || hudToggleSlot === empty) {
            // HudToggle holds hudEnabled and is rebuilt only when the controller instance changes.
            hudToggleSlot = HudToggle(hud, hudEnabled, 0)
            composer.updateRememberedValue(hudToggleSlot)
        }
        val onHudToggle = hudToggleSlot as Function1<Any?, Any?>
        composer.endReplaceGroup()
        SettingsWidgets.ToggleSection(hudTitle, hudSummary, hudChecked, onHudToggle,
            a0.g_2.b(-1532423365, SectionContent(hud, hudEnabled, speedSign, hudState), composer), composer, 24576)
        composer.startReplaceGroup(1426157005)
        // The key-capture dialog is composed while showKeyDialog is true. Its save callback holds
        // the key code state and the dialog flag and is rebuilt when the context changes instance.
        if (showKeyDialog.value as Boolean) {
            composer.startReplaceGroup(1426158926)
            val contextChanged = composer.changedInstance(context)
            var saveSlot = composer.rememberedValue()
            if (contextChanged || saveSlot === empty) {
                saveSlot = TriggerKeySaved(context, triggerKeyCode, showKeyDialog)
                composer.updateRememberedValue(saveSlot)
            }
            val onSave = saveSlot as Function1<Any?, Any?>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1426164862)
            var dismissSlot = composer.rememberedValue()
            if (dismissSlot === empty) {
                dismissSlot = StateAction(showKeyDialog, 12)
                composer.updateRememberedValue(dismissSlot)
            }
            val onDismiss = dismissSlot as () -> Unit
            composer.endReplaceGroup()
            // changed 48 sets both bits of the onDismiss slot, so KeyCaptureDialog skips its own
            // changedInstance check for it; defaults 4 makes it replace the null filter with
            // IgnoreKeyLambda.instance.
            KeyCaptureDialog(onSave, onDismiss, null, composer, 48, 4)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1426166765)
        // The app picker opens on the current target package. TargetAppPicked holds the package,
        // label and picker-flag states and is rebuilt when preferences changes instance.
        if (showAppPicker.value as Boolean) {
            val currentPackage = targetPackage.value as String
            composer.startReplaceGroup(1426169856)
            var dismissSlot = composer.rememberedValue()
            if (dismissSlot === empty) {
                dismissSlot = StateAction(showAppPicker, 13)
                composer.updateRememberedValue(dismissSlot)
            }
            val onDismiss = dismissSlot as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1426171708)
            val prefsChanged = composer.changedInstance(preferences)
            var pickSlot = composer.rememberedValue()
            if (prefsChanged || pickSlot === empty) {
                pickSlot = TargetAppPicked(preferences, targetPackage, targetLabel, showAppPicker)
                composer.updateRememberedValue(pickSlot)
            }
            val onPick = pickSlot as (Any?, Any?) -> Unit
            composer.endReplaceGroup()
            AppPicker.AppPickerDialog(currentPackage, onDismiss, onPick, false, false, null, null, composer, 48, 120)
        }
        composer.endReplaceGroup()
        // The blind-spot screen is composed inline as the last section, with changed 0, so it
        // makes its own skip decision.
        BlindSpotSettings(0, composer)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(FlagsRestartLambda(changed, 9))
    }
}

/**
 * AI provider screen: a settings card, then one ProviderOption for each of three fixed providers
 * with readiness, status and active flags taken from st, then a summary, a key hint and a model
 * card. Two model dialogs are composed while st.showCustomModels or st.showOpenRouterModels is
 * true. dirtyFull is kept as a value because parts of it are forwarded to ProviderSummary and
 * ProviderHint.
 */
fun AiProviderSettings(st: SettingsUiState, vm: AssistantViewModel, composer: Composer, changed: Int) {
    composer.startRestartGroup(22538337)
    val dirty = if ((changed and 6) == 0) (if (composer.changedInstance(st)) 4 else 2) or changed else changed
    val dirtyFull = if ((changed and 0x30) == 0) dirty or (if (composer.changedInstance(vm)) 32 else 16) else dirty
    if ((dirtyFull and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        SectionHeader(ComposeStrings.get(2131559209, composer), null, composer, 0, 2)
        val cornerRadius = 12f
        val shape = RoundedCornerShape(Dp(cornerRadius))
        val cardBackground = AppColors.cardBackground
        val colors = P.I1_2.i(cardBackground, composer, 0)
        val modifier = Modifier
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape, colors, null, null,
            a0.g_2.b(-2064286509, SettingsCardContent(st, vm, 6), composer), composer, 196614, 24)
        SectionHeader(ComposeStrings.get(2131559227, composer), null, composer, 0, 2)
        // Readiness comes from st's key or configuration check for each provider. The status text
        // is the providerStatus entry under the provider's key, null when absent, which
        // ProviderOption takes as its nullable subtitle.
        val openRouterReady = st.hasOpenRouterKey()
        val statuses = st.providerStatus
        val openRouterStatus = statuses["openrouter"] as String?
        val activeProvider = st.activeProvider
        // A provider is marked active only when st.activeProvider equals its key exactly.
        val openRouterActive = activeProvider == "openrouter"
        composer.startReplaceGroup(-1237102423)
        val vmChanged = composer.changedInstance(vm)
        var openRouterSlot = composer.rememberedValue()
        val empty = Composer.Empty
        if (vmChanged || openRouterSlot === empty) {
            // Each select action is a ViewModelAction on vm, rebuilt when vm changes instance; the
            // three providers use trailing integers 2, 3 and 4.
            openRouterSlot = ViewModelAction(vm, 2)
            composer.updateRememberedValue(openRouterSlot)
        }
        val selectOpenRouter = openRouterSlot as () -> Unit
        composer.endReplaceGroup()
        ProviderOption("OpenRouter", openRouterReady, openRouterStatus, openRouterActive, selectOpenRouter,
            a0.g_2.b(1152838929, SettingsCardContent(st, vm, 7), composer), composer, 196614)
        val zaiReady = !st.zaiApiKey.isBlank()
        val zaiStatus = statuses["zai"] as String?
        val zaiActive = activeProvider == "zai"
        composer.startReplaceGroup(-1237069150)
        val vmChanged2 = composer.changedInstance(vm)
        var zaiSlot = composer.rememberedValue()
        if (vmChanged2 || zaiSlot === empty) {
            zaiSlot = ViewModelAction(vm, 3)
            composer.updateRememberedValue(zaiSlot)
        }
        val selectZai = zaiSlot as () -> Unit
        composer.endReplaceGroup()
        ProviderOption("z.ai", zaiReady, zaiStatus, zaiActive, selectZai,
            a0.g_2.b(498166088, SettingsCardContent(st, vm, 8), composer), composer, 196614)
        // The custom provider's title comes from a string resource, while the other two titles are
        // literals.
        val customTitle = ComposeStrings.get(2131559293, composer)
        val customReady = st.hasCustomProvider()
        val customStatus = statuses["custom"] as String?
        val customActive = activeProvider == "custom"
        composer.startReplaceGroup(-1237047931)
        val vmChanged3 = composer.changedInstance(vm)
        var customSlot = composer.rememberedValue()
        if (vmChanged3 || customSlot === empty) {
            customSlot = ViewModelAction(vm, 4)
            composer.updateRememberedValue(customSlot)
        }
        val selectCustom = customSlot as () -> Unit
        composer.endReplaceGroup()
        ProviderOption(customTitle, customReady, customStatus, customActive, selectCustom,
            a0.g_2.b(-142920055, SettingsCardContent(st, vm, 9), composer), composer, 196608)
        composer.startReplaceGroup(-1236972493)
        // The custom model dialog sits in a replace group so its remembered callbacks keep fixed
        // slots whether or not it is shown.
        if (st.showCustomModels) {
            composer.startReplaceGroup(-1236965510)
            val selectChanged = composer.changedInstance(vm)
            var selectSlot = composer.rememberedValue()
            if (selectChanged || selectSlot === empty) {
                selectSlot = ViewModelValueSetter(vm, 1)
                composer.updateRememberedValue(selectSlot)
            }
            val onSelect = selectSlot as Function1<Any?, Any?>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1236960822)
            val dismissChanged = composer.changedInstance(vm)
            var dismissSlot = composer.rememberedValue()
            if (dismissChanged || dismissSlot === empty) {
                dismissSlot = ViewModelAction(vm, 5)
                composer.updateRememberedValue(dismissSlot)
            }
            val onDismiss = dismissSlot as () -> Unit
            composer.endReplaceGroup()
            val loading = st.customModelsLoading
            val customModel = st.customModel
            // ProviderList is called with changed 0, so it compares all five of its arguments
            // itself.
            ProviderList(st.customModels, loading, customModel, onSelect, onDismiss, composer, 0)
        }
        composer.endReplaceGroup()
        // dirtyFull and 0x7e forwards the st and vm slot bits (1 to 6), so ProviderSummary skips
        // its own instance checks. Example: both same gives 18, still 18 after the mask, so
        // ProviderSummary's 0x13 test matches and it can skip.
        ProviderSummary(st, vm, composer, dirtyFull and 0x7e)
        // Only the st slot, bits 1 to 3, is forwarded, since ProviderHint takes st alone.
        ProviderHint(st, composer, dirtyFull and 0xe)
        SectionHeader(ComposeStrings.get(2131559342, composer), null, composer, 0, 2)
        val shape2 = RoundedCornerShape(Dp(cornerRadius))
        val colors2 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape2, colors2, null, null,
            a0.g_2.b(1217073290, SettingsCardContent(st, vm, 5), composer), composer, 196614, 24)
        // The second model dialog uses ProviderRadioList, which adds a text filter, and is fed
        // st.openRouterModels, its loading flag and the current model, with a ViewModelValueSetter
        // and a ViewModelAction as select and dismiss.
        if (st.showOpenRouterModels) {
            composer.startReplaceGroup(-1236923172)
            val selectChanged = composer.changedInstance(vm)
            var selectSlot = composer.rememberedValue()
            if (selectChanged || selectSlot === empty) {
                selectSlot = ViewModelValueSetter(vm, 2)
                composer.updateRememberedValue(selectSlot)
            }
            val onSelect = selectSlot as Function1<Any?, Any?>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1236921410)
            val dismissChanged = composer.changedInstance(vm)
            var dismissSlot = composer.rememberedValue()
            if (dismissChanged || dismissSlot === empty) {
                dismissSlot = ViewModelAction(vm, 6)
                composer.updateRememberedValue(dismissSlot)
            }
            val onDismiss = dismissSlot as () -> Unit
            composer.endReplaceGroup()
            val loading = st.openRouterModelsLoading
            val openRouterModel = st.openRouterModel
            ProviderRadioList(st.openRouterModels, loading, openRouterModel, onSelect, onDismiss, composer, 0)
        }
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(SectionRestart(st, vm, changed, 4))
    }
}

/**
 * Language chooser card: a header plus SectionContent built from a list of display names, a list
 * of language codes, the current code and onSelect.
 */
fun LanguagePicker(language: String, onSelect: Function1<Any?, Any?>, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1303617887)
    val dirty = if ((changed and 6) == 0) (if (composer.changed(language)) 4 else 2) or changed else changed
    if (((if ((changed and 0x30) == 0) dirty or (if (composer.changedInstance(onSelect)) 32 else 16) else dirty) and 0x13) == 18
        && composer.skipping
    ) {
        composer.skipToGroupEnd()
    } else {
        // The two lists are passed together and have six entries each; keep their order aligned
        // when adding a language. The first name comes from a string resource, the rest are fixed
        // literals.
        val codes = listOf("ru", "en", "zh", "pt", "pl", "be")
        val names = listOf(ComposeStrings.get(2131559366, composer), "English",
            "\u7b80\u4f53\u4e2d\u6587", "Portugu\u00eas", "Polski",
            "\u0411\u0435\u043b\u0430\u0440\u0443\u0441\u043a\u0430\u044f")
        SectionHeader(ComposeStrings.get(2131559367, composer), null, composer, 0, 2)
        val shape = RoundedCornerShape(Dp(12f))
        val colors = P.I1_2.i(AppColors.cardBackground, composer, 0)
        P.I1_2.c(Modifier.fillMaxWidth(1.0f), shape, colors, null, null,
            a0.g_2.b(-1566809489, SectionContent(names, codes, language, onSelect), composer), composer, 196614, 24)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // ValueRestartLambda receives the original changed plus both arguments.
        scope.updateScope(ValueRestartLambda(changed, 9, language, onSelect))
    }
}

/**
 * Key capture dialog: keeps a capture state that starts at KeyCaptureIdle.instance, runs a
 * KeyCaptureCollector built from the key filter and that state, and runs a KeyCaptureReset keyed
 * on the current state value. The two dialog buttons are built from DialogButton around onSave,
 * onDismiss and a retry action bound to the same state. When the filter is not given,
 * IgnoreKeyLambda.instance is used.
 */
fun KeyCaptureDialog(
    onSave: Function1<Any?, Any?>,
    onDismiss: () -> Unit,
    keyFilter: Function1<Any?, Any?>?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    composer.startRestartGroup(1656286204)
    var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(onSave)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onDismiss)) 32 else 16)
    }
    // Bit 4 of defaults means keyFilter was not passed; its slot is then marked 0x180, so no
    // comparison is made for it.
    val filterDefault = defaults and 4
    var filter = keyFilter
    if (filterDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(keyFilter)) 256 else 128)
    }
    // Three slots: 0x93 keeps bit 0 and the three same bits, and 146 is 2 + 16 + 128.
    if ((dirty and 0x93) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val empty = Composer.Empty
        if (filterDefault != 0) {
            composer.startReplaceGroup(-1791082689)
            var filterSlot = composer.rememberedValue()
            if (filterSlot === empty) {
                // The default filter is a shared instance, so remembering it pins that same object
                // into the slot.
                filterSlot = IgnoreKeyLambda.instance
                composer.updateRememberedValue(filterSlot)
            }
            filter = filterSlot as Function1<Any?, Any?>
            composer.endReplaceGroup()
        }
        composer.startReplaceGroup(-1791081642)
        var stateSlot = composer.rememberedValue()
        if (stateSlot === empty) {
            // The capture state starts idle whenever this slot is first filled.
            stateSlot = mutableStateOf(KeyCaptureIdle.instance, structuralEqualityPolicy())
            composer.updateRememberedValue(stateSlot)
        }
        val captureState = stateSlot as MutableState<Any?>
        composer.endReplaceGroup()
        val unit = Unit
        composer.startReplaceGroup(-1791075281)
        var effectSlot = composer.rememberedValue()
        if (effectSlot === empty) {
            effectSlot = StaticLambda(29)
            composer.updateRememberedValue(effectSlot)
        }
        val effect = effectSlot as Function1<Any?, Any?>
        composer.endReplaceGroup()
        // Keyed on Unit, a single object, so the key is the same on every pass.
        S.d_2.d(unit, effect, composer)
        composer.startReplaceGroup(-1791059265)
        // The collector is rebuilt only when the filter slot reads different, 256. Example: with
        // the default filter, dirty holds 0x180; 0x180 and 0x380 is 384, not 256, so the first
        // collector is kept.
        val filterChanged = (dirty and 0x380) == 256
        var collectorSlot = composer.rememberedValue()
        if (filterChanged || collectorSlot === empty) {
            collectorSlot = KeyCaptureCollector(filter, captureState, null)
            composer.updateRememberedValue(collectorSlot)
        }
        val collector = collectorSlot as suspend CoroutineScope.() -> Unit
        composer.endReplaceGroup()
        // The collector is also passed with the constant Unit key.
        S.d_2.f(composer, unit, collector)
        val current = captureState.value as KeyCaptureState
        composer.startReplaceGroup(-1791027766)
        var resetSlot = composer.rememberedValue()
        if (resetSlot === empty) {
            resetSlot = KeyCaptureReset(captureState, null)
            composer.updateRememberedValue(resetSlot)
        }
        val reset = resetSlot as suspend CoroutineScope.() -> Unit
        composer.endReplaceGroup()
        // This call is keyed on the current capture state value, so each new state value brings a
        // new key.
        S.d_2.f(composer, current, reset)
        composer.startReplaceGroup(-1791016243)
        var retrySlot = composer.rememberedValue()
        if (retrySlot === empty) {
            // The retry action is bound to the capture state and given to both dialog buttons.
            retrySlot = StateAction(captureState, 16)
            composer.updateRememberedValue(retrySlot)
        }
        val onRetry = retrySlot as () -> Unit
        composer.endReplaceGroup()
        // The first DialogButton receives onSave and onRetry, the second onRetry and onDismiss,
        // and both read captureState. The flag ((dirty shr 3) and 0xe) moves onDismiss's bits 4 to
        // 6 into the callee's first slot, where onDismiss is passed; a changed onDismiss, 32,
        // becomes 4.
        P.I1_2.a(onDismiss, a0.g_2.b(669910708, DialogButton(onSave, onRetry, captureState, 6), composer), null,
            a0.g_2.b(1345070834, DialogButton(onRetry, onDismiss, captureState, 7), composer), null,
            SettingsSingletons.keyDialogTitle,
            a0.g_2.b(210327375, StateContent(captureState, 3), composer), null, 0L, 0L, 0L, 0L, 0.0f, null, composer,
            ((dirty shr 3) and 0xe) or 0x1b0c30, 0, 16276)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart passes filter after defaulting together with the original defaults, so on
        // the next pass the default branch still replaces it with the remembered instance.
        scope.updateScope(KeyDialogRestart(onSave, onDismiss, filter, changed, defaults, 2))
    }
}

/**
 * Masked API key input. The typed text lives in a remembered state that starts empty; the saved
 * key is not loaded into it here, and hasSavedKey only decides whether the placeholder from
 * SettingsSingletons is shown. Edits go through TextChangeHandler, which holds the state and
 * onKeyChange.
 */
fun ApiKeyField(hasSavedKey: Boolean, onKeyChange: Function1<Any?, Any?>, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1965760695)
    val dirty = if ((changed and 6) == 0) (if (composer.changed(hasSavedKey)) 4 else 2) or changed else changed
    val dirtyFull = if ((changed and 0x30) == 0) dirty or (if (composer.changedInstance(onKeyChange)) 32 else 16) else dirty
    if ((dirtyFull and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        composer.startReplaceGroup(-2110224576)
        var textSlot = composer.rememberedValue()
        val empty = Composer.Empty
        if (textSlot === empty) {
            textSlot = mutableStateOf("", structuralEqualityPolicy())
            composer.updateRememberedValue(textSlot)
        }
        val input = textSlot as MutableState<Any?>
        composer.endReplaceGroup()
        val text = input.value as String
        // The placeholder is null when no key is saved, which leaves the field without one.
        val placeholder = if (hasSavedKey) SettingsSingletons.savedKeyPlaceholder else null
        // PasswordVisualTransformation changes only what is displayed; the state still holds the
        // plain text.
        val transformation = androidx.compose.ui.text.input.PasswordVisualTransformation()
        // Keyboard type 7 is the password keyboard
        val keyboardOptions = KeyboardOptions(keyboardType = G.KeyboardValues.keyboardType(7))
        val modifier = Modifier.fillMaxWidth(1.0f)
        val shape = RoundedCornerShape(Dp(8f))
        val transparent = androidx.compose.ui.graphics.Color.Transparent.value.toLong()
        val accent = AppColors.accent
        val outline = AppColors.outline
        val secondary = AppColors.textSecondary
        val colors = A2_2.c(transparent, transparent, 0L, primaryTextColor, accent, outline, 0L, 0L, primaryTextColor,
            secondary, 0L, composer, 2122311420)
        composer.startReplaceGroup(-2110221317)
        // (dirtyFull and 0x70) == 32 holds only when the onKeyChange slot reads different, so the
        // handler is rebuilt for a new callback but not for a new hasSavedKey.
        val callbackChanged = (dirtyFull and 0x70) == 32
        var changeSlot = composer.rememberedValue()
        if (callbackChanged || changeSlot === empty) {
            changeSlot = TextChangeHandler(1, input, onKeyChange)
            composer.updateRememberedValue(changeSlot)
        }
        val onChange = changeSlot as Function1<Any?, Any?>
        composer.endReplaceGroup()
        I2_2.b(text, onChange, modifier, false, false, null, SettingsSingletons.apiKeyLabel, placeholder, null, null,
            null, null, null, false, transformation, keyboardOptions, null, true, 0, 0, null, shape, colors, composer,
            1573248, 12779520, 0, 1916728)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(ApiKeyFieldRestart(changed, onKeyChange, hasSavedKey))
    }
}

/**
 * Searchable model list dialog: the same five parameters, dirty mask and dialog properties as
 * ProviderList, plus a remembered filter text that starts empty and is handed to
 * FilteredModelListContent with the options.
 */
fun ProviderRadioList(
    options: List<*>,
    loading: Boolean,
    selected: String,
    onSelect: Function1<Any?, Any?>,
    onDismiss: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(639143879)
    var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(options)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(loading)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(selected)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(onSelect)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onDismiss)) 16384 else 8192)
    }
    if ((dirty and 0x2493) == 9362 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        composer.startReplaceGroup(234050007)
        var filterSlot = composer.rememberedValue()
        if (filterSlot === Composer.Empty) {
            // The filter text is remembered inside this function's group, so it starts empty again
            // when the caller begins composing the dialog anew.
            filterSlot = mutableStateOf("", structuralEqualityPolicy())
            composer.updateRememberedValue(filterSlot)
        }
        val filterText = filterSlot as MutableState<Any?>
        composer.endReplaceGroup()
        SettingsWidgets.SettingsDialog(onDismiss, androidx.compose.ui.window.DialogProperties(true, true, false),
            a0.g_2.b(1561659870, FilteredModelListContent(loading, options, onSelect, selected, filterText), composer),
            composer, ((dirty shr 12) and 0xe) or 0x1b0)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(ModelListRestart(options, loading, selected, onSelect, onDismiss, changed, 0))
    }
}

/**
 * Summary card listing configured providers as Pairs of provider key and display label, in a fixed
 * order, and passing them with st and vm to CardBody. A provider is added only when st reports it
 * configured, so the list can be empty.
 */
fun ProviderSummary(st: SettingsUiState, vm: AssistantViewModel, composer: Composer, changed: Int) {
    composer.startRestartGroup(657679498)
    val dirty = if ((changed and 6) == 0) (if (composer.changedInstance(st)) 4 else 2) or changed else changed
    if (((if ((changed and 0x30) == 0) dirty or (if (composer.changedInstance(vm)) 32 else 16) else dirty) and 0x13) == 18
        && composer.skipping
    ) {
        composer.skipToGroupEnd()
    } else {
        val customTitle = ComposeStrings.get(2131559293, composer)
        val entries = kotlin.collections.createListBuilder<Any?>()
        if (st.hasOpenRouterKey()) {
            val modelName = st.openRouterModelName
            // The label joins the provider name, a separator and the model name, falling back to
            // the raw model id when the name is blank. Example: a blank openRouterModelName with
            // openRouterModel set to x/y yields the prefix, separator and x/y.
            val label = "OpenRouter \u00b7 " + (if (modelName.isBlank()) st.openRouterModel else modelName)
            entries.add(Pair("openrouter", label))
        }
        if (!st.zaiApiKey.isBlank()) {
            // This entry's label is a fixed literal.
            entries.add(Pair("zai", "z.ai \u00b7 glm-4.7-flash"))
        }
        if (st.hasCustomProvider()) {
            val customName = st.customProviderName
            // A blank customProviderName falls back to the shared custom title resource before the
            // separator and st.customModel are appended.
            val label = (if (!customName.isBlank()) customName else customTitle) + " \u00b7 " + st.customModel
            entries.add(Pair("custom", label))
        }
        // createListBuilder and build are Kotlin standard library builder internals, reachable
        // here through the file's INVISIBLE_MEMBER suppression.
        val options = kotlin.collections.build(entries)
        val shape = RoundedCornerShape(Dp(12f))
        val colors = P.I1_2.i(AppColors.cardBackground, composer, 0)
        P.I1_2.c(Modifier.fillMaxWidth(1.0f), shape, colors, null, null,
            a0.g_2.b(1144551896, CardBody(options, st, vm, 7), composer), composer, 196614, 24)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(SectionRestart(st, vm, changed, 5))
    }
}

/**
 * Recognition engine row: a radio button selected when st.recognitionEngine equals engineId, next
 * to a column with the title, an optional badge and the description. The radio's click action is a
 * SelectAction bound to vm and engineId, and enabled both dims the title and is passed to the
 * radio.
 */
fun SettingsRow(
    engineId: String,
    title: String,
    description: String,
    badge: String?,
    enabled: Boolean,
    st: SettingsUiState,
    vm: AssistantViewModel,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-448593985)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(engineId)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(title)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(description)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(badge)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(enabled)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(st)) 131072 else 65536)
    }
    // Seven slots: the all-same value 599186 is 9362 for the first five slots plus 65536 for st
    // and 524288 for vm, tested against mask 0x92493.
    val dirtyFull = if ((0x180000 and changed) == 0) dirty or (if (composer.changedInstance(vm)) 1048576 else 524288) else dirty
    if ((dirtyFull and 0x92493) == 599186 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val modifier = Modifier
        val fullWidth = modifier.fillMaxWidth(1.0f)
        val verticalPadding = 4f
        val rowModifier = fullWidth.padding(vertical = Dp(verticalPadding))
        val centerVertically = Alignment.CenterVertically
        val rowPolicy = z.Q_2.a(Arrangement.Start, centerVertically, composer, 48)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = composer.materialize(rowModifier)
        val nodeFactory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setPolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            bindIntAndValue(rowHash, composer, rowHash, setHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
        val rowScope = RowScopeInstance
        val selected = st.recognitionEngine == engineId
        val accent = AppColors.accent
        val muted = AppColors.textMuted
        val radioColors = P.I1_2.k(accent, muted, composer)
        composer.startReplaceGroup(11585886)
        // The click action is rebuilt when vm changes instance or the engineId slot reads
        // different, 4.
        val clickChanged = composer.changedInstance(vm) or ((dirtyFull and 0xe) == 4)
        var clickSlot = composer.rememberedValue()
        if (clickChanged || clickSlot === Composer.Empty) {
            clickSlot = SelectAction(vm, 11, engineId)
            composer.updateRememberedValue(clickSlot)
        }
        val onClick = clickSlot as () -> Unit
        composer.endReplaceGroup()
        // dirtyFull shr 3 moves each slot down one position. enabled sits at bits 13 to 15, so
        // after the shift its bits are at 10 to 12 (0x1c00), the fourth slot of the radio call,
        // where enabled is passed.
        val shifted = dirtyFull shr 3
        W2_2.a(selected, onClick, null, enabled, radioColors, null, composer, shifted and 0x1c00, 36)
        // The text column takes the row's remaining width through weight 1 and is padded 4 dp at
        // the start and 8 dp at the end.
        val textModifier = (with(rowScope) { modifier.weight(1.0f, true) }).padding(start = Dp(verticalPadding), end = Dp(8f))
        val columnPolicy = z.r_2.a(Arrangement.Top, Alignment.Start, composer, 0)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = composer.materialize(textModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
        Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            bindIntAndValue(columnHash, composer, columnHash, setHash)
        }
        Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
        val badgeGap = 6f
        // The title row spaces the title and badge 6 dp apart.
        val titleRowPolicy = z.Q_2.a(Arrangement.spacedBy(Dp(badgeGap)), centerVertically, composer, 54)
        val titleRowHash = composer.compoundKeyHash
        val titleRowLocals = composer.currentCompositionLocalMap
        val titleRowMaterialized = composer.materialize(modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(titleRowPolicy, setPolicy)
        Updater<ComposeUiNode>(composer).set(titleRowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != titleRowHash) {
            bindIntAndValue(titleRowHash, composer, titleRowHash, setHash)
        }
        Updater<ComposeUiNode>(composer).set(titleRowMaterialized, setModifier)
        // The title's flags use shifted and 0xe, which moves title's bits 4 to 6 into the text
        // call's first slot; the title is muted when enabled is false.
        W3_2.b(title, null, if (enabled) AppColors.textPrimary else muted, W2.j.u(14), null, FontWeight.Medium, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, null, composer, (shifted and 0xe) or 0x30c00, 0, 131026)
        composer.startReplaceGroup(-1257794151)
        // The badge is composed only when non-null, inside its own replace group; its flags take
        // badge's bits 10 to 12 shifted right by 9.
        if (badge != null) {
            val secondary = AppColors.textSecondary
            val badgeSize = W2.j.u(10)
            W3_2.b(badge,
                modifier.background(Color(AppColors.surface.toULong()), RoundedCornerShape(Dp(verticalPadding))).padding(Dp(badgeGap), Dp(2f)),
                secondary, badgeSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                ((dirtyFull shr 9) and 0xe) or 0xc00, 0, 131056)
        }
        composer.endReplaceGroup()
        // Closes the title row; the description that follows is the column's second child.
        composer.endNode()
        W3_2.b(description, null, AppColors.textSecondary, W2.j.u(12), null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, ((dirtyFull shr 6) and 0xe) or 0xc00, 0, 131058)
        composer.endNode()
        // Closes the column, then the row.
        composer.endNode()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(SettingsRowRestart(engineId, title, description, badge, enabled, st, vm, changed))
    }
}

/**
 * About section: a header followed by SettingsHelpers.AboutContent, with no state of its own.
 */
fun AboutSection(changed: Int, composer: Composer) {
    composer.startRestartGroup(-1629255745)
    if (changed == 0 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        SectionHeader(ComposeStrings.get(2131559441, composer), null, composer, 0, 2)
        SettingsHelpers.AboutContent(null, composer, 0)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(FlagsRestartLambda(changed, 8))
    }
}

/**
 * Clickable row for one PlaceEvent mode: a 22 dp icon, a 12 dp gap and the title, tinted and
 * backed according to selected and highlighted. Clicks go through a WrappedAction around onClick.
 */
fun AssistantModeChip(
    mode: PlaceEvent,
    selected: Boolean,
    highlighted: Boolean,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-129431885)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(mode)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(selected)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(highlighted)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 2048 else 1024)
    }
    // Four slots: 1170 is 2 + 16 + 128 + 1024.
    if ((dirty and 0x493) == 1170 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // When selected, the tint is warning if highlighted and accent otherwise, over a 12%
        // tinted background. When not selected, it falls back to warning or textSecondary over
        // Color.Unspecified. Highlighted therefore always wins.
        var tint: Long = if (highlighted) AppColors.warning else AppColors.accent
        val background = if (selected) androidx.compose.ui.graphics.Color(tint.toULong()).copy(alpha = 0.12f).value.toLong() else androidx.compose.ui.graphics.Color.Unspecified.value.toLong()
        if (!selected) {
            tint = if (highlighted) AppColors.warning else AppColors.textSecondary
        }
        val modifier = Modifier
        val fullWidth = modifier.fillMaxWidth(1.0f)
        val outerPadding = 2f
        val padded = fullWidth.padding(Dp(outerPadding), Dp(outerPadding))
        val cornerRadius = 10f
        val withBackground = padded.background(Color(background.toULong()), RoundedCornerShape(Dp(cornerRadius)))
        composer.startReplaceGroup(1870974457)
        // The wrapper is rebuilt only when the onClick slot, bits 10 to 12, reads different, 2048.
        val clickChanged = (dirty and 0x1c00) == 2048
        var clickSlot = composer.rememberedValue()
        if (clickChanged || clickSlot === Composer.Empty) {
            clickSlot = WrappedAction(onClick, 20)
            composer.updateRememberedValue(clickSlot)
        }
        val click = clickSlot as () -> Unit
        composer.endReplaceGroup()
        // Modifier order matters: the background is drawn inside the 2 dp outer padding, the
        // clickable area covers that background, and the 14 dp by 10 dp padding is applied inside
        // it, so the click target includes the inner padding.
        val rowModifier = withBackground.clickable(onClick = click).padding(Dp(14f), Dp(cornerRadius))
        val centerVertically = Alignment.CenterVertically
        val rowPolicy = z.Q_2.a(Arrangement.Start, centerVertically, composer, 48)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = composer.materialize(rowModifier)
        val nodeFactory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            bindIntAndValue(rowHash, composer, rowHash, setHash)
        }
        Updater<ComposeUiNode>(composer).set(rowMaterialized, ComposeUiNode.SetModifier)
        // The icon uses the same tint as the title text.
        P.y1_2.a(mode.icon, null, modifier.size(Dp(22f)), tint, composer, 432, 0)
        z.c_2.a(composer, modifier.width(Dp(12f)))
        // The title is SemiBold when selected and Normal otherwise.
        W3_2.b(ComposeStrings.get(mode.titleRes, composer), null, tint, W2.j.u(14), null,
            if (selected) FontWeight.SemiBold else FontWeight.Normal, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
            3072, 0, 131026)
        composer.endNode()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(ModeChipRestart(mode, selected, highlighted, onClick, changed))
    }
}

/**
 * Key status card: picks one of three hint strings and a ready flag from st and passes both to
 * KeyStatusContent.
 */
fun ProviderHint(st: SettingsUiState, composer: Composer, changed: Int) {
    composer.startRestartGroup(379704780)
    if (((if ((changed and 6) == 0) (if (composer.changedInstance(st)) 4 else 2) or changed else changed) and 3) == 2
        && composer.skipping
    ) {
        composer.skipToGroupEnd()
    } else {
        val keyBlank = st.dedicatedKey.isBlank()
        val defaultProvider = "openrouter"
        val chatProvider = st.chatProvider
        // ready is true when a dedicated key exists, or when the effective chat provider, where a
        // blank value counts as the default provider key, is not custom and st.isAiConfigured()
        // holds. Example: a blank key with chatProvider set to custom gives false.
        val ready = !keyBlank ||
            (if (chatProvider.isBlank()) "openrouter" else chatProvider) != "custom" && st.isAiConfigured()
        val hint: String
        // The hint choice follows the same conditions as ready: dedicated key first, then a
        // configured non-custom provider, otherwise the third hint. Example: blank key, blank
        // chatProvider and isAiConfigured() true give the second hint with ready true.
        if (!st.dedicatedKey.isBlank()) {
            composer.startReplaceGroup(-1493452476)
            hint = ComposeStrings.get(2131559430, composer)
            composer.endReplaceGroup()
        } else if ((if (!chatProvider.isBlank()) chatProvider else defaultProvider) != "custom" &&
            st.isAiConfigured()
        ) {
            composer.startReplaceGroup(-1493447385)
            hint = ComposeStrings.get(2131559431, composer)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1493445115)
            hint = ComposeStrings.get(2131559432, composer)
            composer.endReplaceGroup()
        }
        val shape = RoundedCornerShape(Dp(12f))
        val colors = P.I1_2.i(AppColors.cardBackground, composer, 0)
        P.I1_2.c(Modifier.fillMaxWidth(1.0f), shape, colors, null, null,
            a0.g_2.b(855645722, KeyStatusContent(hint, ready), composer), composer, 196614, 24)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(UiStateRestart(st, changed, 5))
    }
}

/**
 * Header row: the title takes the remaining width, followed by a HeaderButton when an action is
 * given. Callers that pass defaults 2 get no button.
 */
fun SectionHeader(title: String, onAction: (() -> Unit)?, composer: Composer, changed: Int, defaults: Int) {
    composer.startRestartGroup(1103162243)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(title)) 4 else 2) or changed else changed
    // Bit 2 of defaults marks onAction as not given; its slot is then set to 0x30 so no comparison
    // is made, and the action becomes null in the body.
    val actionDefault = defaults and 2
    var action = onAction
    if (actionDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onAction)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        action = if (actionDefault != 0) null else action
        val modifier = Modifier
        val fullWidth = modifier.fillMaxWidth(1.0f)
        val centerVertically = Alignment.CenterVertically
        val rowPolicy = z.Q_2.a(Arrangement.Start, centerVertically, composer, 48)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = composer.materialize(fullWidth)
        val nodeFactory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            bindIntAndValue(rowHash, composer, rowHash, setHash)
        }
        Updater<ComposeUiNode>(composer).set(rowMaterialized, ComposeUiNode.SetModifier)
        val rowScope = RowScopeInstance
        val color = AppColors.textPrimary
        val size = W2.j.u(16)
        val weight = FontWeight.SemiBold
        W3_2.b(title, with(rowScope) { modifier.weight(1.0f, true) }, color, size, null, weight, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, (dirty and 0xe) or 0x30c00, 0, 131024)
        composer.startReplaceGroup(1280642454)
        if (action != null) {
            // onAction's bits 4 to 6 are shifted into HeaderButton's first slot.
            SettingsWidgets.HeaderButton(action, composer, (dirty shr 3) and 0xe)
        }
        composer.endReplaceGroup()
        composer.endNode()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart passes the resolved action and the original defaults.
        scope.updateScope(HeaderRestart(title, action, changed, defaults))
    }
}

/**
 * Display screen using the cluster_projection preferences and SplitEntryPoint. It registers an
 * activity-result launcher whose result goes to a ViewModelValueSetter, keeps two dialog flags
 * that gate a launcher dialog and a confirm dialog, and shows a knob card, a system locale card
 * when that screen exists, a link card, a card that receives both dialog flags, and a final action
 * card.
 */
fun DisplaySettings(st: SettingsUiState, vm: AssistantViewModel, composer: Composer, changed: Int) {
    composer.startRestartGroup(-473009369)
    val dirty = if ((changed and 6) == 0) (if (composer.changedInstance(st)) 4 else 2) or changed else changed
    if (((if ((changed and 0x30) == 0) dirty or (if (composer.changedInstance(vm)) 32 else 16) else dirty) and 0x13) == 18
        && composer.skipping
    ) {
        composer.skipToGroupEnd()
    } else {
        val context = composer.consume(LocalContext) as Context
        composer.startReplaceGroup(-682073529)
        var prefsSlot = composer.rememberedValue()
        val empty = Composer.Empty
        if (prefsSlot === empty) {
            prefsSlot = context.getSharedPreferences("cluster_projection", 0)
            composer.updateRememberedValue(prefsSlot)
        }
        val preferences = prefsSlot as SharedPreferences
        composer.endReplaceGroup()
        composer.startReplaceGroup(-682069010)
        var entrySlot = composer.rememberedValue()
        if (entrySlot === empty) {
            val applicationContext = context.applicationContext
            entrySlot = EntryPointAccessors.fromApplication(applicationContext, SplitEntryPoint::class.java)
            composer.updateRememberedValue(entrySlot)
        }
        val entryPoint = entrySlot as SplitEntryPoint
        composer.endReplaceGroup()
        // StartActivityForResult launches a given Intent and reports an ActivityResult to its
        // callback.
        val contract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
        composer.startReplaceGroup(-682059653)
        val vmChanged = composer.changedInstance(vm)
        var resultSlot = composer.rememberedValue()
        if (vmChanged || resultSlot === empty) {
            resultSlot = ViewModelValueSetter(vm, 0)
            composer.updateRememberedValue(resultSlot)
        }
        val onResult = resultSlot as Function1<Any?, Any?>
        composer.endReplaceGroup()
        val launcher = SettingsHelpers.rememberResultLauncher(contract, onResult, composer, 0)
        composer.startReplaceGroup(-682056519)
        var launcherDialogSlot = composer.rememberedValue()
        val policy = structuralEqualityPolicy<Any?>()
        if (launcherDialogSlot === empty) {
            launcherDialogSlot = mutableStateOf(false, policy)
            composer.updateRememberedValue(launcherDialogSlot)
        }
        val showLauncherDialog = launcherDialogSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-682054471)
        var confirmDialogSlot = composer.rememberedValue()
        if (confirmDialogSlot === empty) {
            confirmDialogSlot = mutableStateOf(false, policy)
            composer.updateRememberedValue(confirmDialogSlot)
        }
        val showConfirmDialog = confirmDialogSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-682050122)
        // Launcher dialog: its contents hold the launcher and the flag, and dismissal goes through
        // a StateAction on the same flag.
        if (showLauncherDialog.value as Boolean) {
            val dialogBackground = AppColors.cardBackground
            composer.startReplaceGroup(-682048907)
            var dismissSlot = composer.rememberedValue()
            if (dismissSlot === empty) {
                dismissSlot = StateAction(showLauncherDialog, 5)
                composer.updateRememberedValue(dismissSlot)
            }
            val onDismiss = dismissSlot as () -> Unit
            composer.endReplaceGroup()
            P.I1_2.a(onDismiss, a0.g_2.b(-2027599820, DialogText(launcher, 5, showLauncherDialog), composer), null,
                a0.g_2.b(2111386934, StateContent(showLauncherDialog, 4), composer), null,
                SettingsSingletons.launcherDialogTitle, SettingsSingletons.launcherDialogText, null, dialogBackground,
                0L, 0L, 0L, 0.0f, null, composer, 1772598, 0, 16020)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-682006213)
        // Confirm dialog: same call shape, with DialogText bound to vm instead of the launcher.
        if (showConfirmDialog.value as Boolean) {
            val dialogBackground = AppColors.cardBackground
            composer.startReplaceGroup(-682005004)
            var dismissSlot = composer.rememberedValue()
            if (dismissSlot === empty) {
                dismissSlot = StateAction(showConfirmDialog, 6)
                composer.updateRememberedValue(dismissSlot)
            }
            val onDismiss = dismissSlot as () -> Unit
            composer.endReplaceGroup()
            P.I1_2.a(onDismiss, a0.g_2.b(-474297763, DialogText(vm, 6, showConfirmDialog), composer), null,
                a0.g_2.b(-47743265, StateContent(showConfirmDialog, 5), composer), null,
                SettingsSingletons.confirmDialogTitle, SettingsSingletons.confirmDialogText, null, dialogBackground,
                0L, 0L, 0L, 0.0f, null, composer, 1772598, 0, 16020)
        }
        composer.endReplaceGroup()
        SectionHeader(ComposeStrings.get(2131559271, composer), null, composer, 0, 2)
        composer.startReplaceGroup(-681954612)
        var knobSlot = composer.rememberedValue()
        if (knobSlot === empty) {
            // knob_play_pause defaults to false; the card receives the state together with
            // preferences and entryPoint.
            knobSlot = mutableStateOf(preferences.getBoolean("knob_play_pause", false), policy)
            composer.updateRememberedValue(knobSlot)
        }
        val knobPlayPause = knobSlot as MutableState<Any?>
        composer.endReplaceGroup()
        val cornerRadius = 12f
        val shape = RoundedCornerShape(Dp(cornerRadius))
        val cardBackground = AppColors.cardBackground
        val colors = P.I1_2.i(cardBackground, composer, 0)
        val modifier = Modifier
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape, colors, null, null,
            a0.g_2.b(-564240523, CardBody(preferences, entryPoint, knobPlayPause, 8), composer), composer, 196614, 24)
        composer.startReplaceGroup(-681913841)
        var intentSlot = composer.rememberedValue()
        if (intentSlot === empty) {
            // android.settings.LOCALE_SETTINGS is the platform Settings.ACTION_LOCALE_SETTINGS
            // action.
            intentSlot = Intent("android.settings.LOCALE_SETTINGS")
            composer.updateRememberedValue(intentSlot)
        }
        val intent = intentSlot as Intent
        composer.endReplaceGroup()
        composer.startReplaceGroup(-681910961)
        var resolvableSlot = composer.rememberedValue()
        if (resolvableSlot === empty) {
            // resolveActivity returns null when no activity handles the intent. The result is
            // checked once and kept, so the locale card's presence does not change while this
            // screen stays composed.
            resolvableSlot = context.packageManager.resolveActivity(intent, 0) != null
            composer.updateRememberedValue(resolvableSlot)
        }
        val canOpenLocale = resolvableSlot as Boolean
        composer.endReplaceGroup()
        composer.startReplaceGroup(-681906943)
        // The locale card is left out entirely when no handler exists.
        if (canOpenLocale) {
            val label = ComposeStrings.get(2131559270, composer)
            val localeShape = RoundedCornerShape(Dp(cornerRadius))
            val localeColors = P.I1_2.i(cardBackground, composer, 0)
            P.I1_2.c(modifier.fillMaxWidth(1.0f), localeShape, localeColors, null, null,
                a0.g_2.b(-1164980350, CardBody(context, intent, label, 9), composer), composer, 196614, 24)
        }
        composer.endReplaceGroup()
        SectionHeader(ComposeStrings.get(2131559244, composer), null, composer, 0, 2)
        val shape2 = RoundedCornerShape(Dp(cornerRadius))
        val colors2 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape2, colors2, null, null,
            a0.g_2.b(1359680862, LinkCardContent(st, 4, context), composer), composer, 196614, 24)
        SectionHeader(ComposeStrings.get(2131559229, composer), null, composer, 0, 2)
        val shape3 = RoundedCornerShape(Dp(cornerRadius))
        val colors3 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape3, colors3, null, null,
            a0.g_2.b(213140349, SectionContent(vm, st, showConfirmDialog, showLauncherDialog), composer), composer,
            196614, 24)
        val shape4 = RoundedCornerShape(Dp(cornerRadius))
        val colors4 = P.I1_2.i(cardBackground, composer, 0)
        // The final action card follows the previous card with no header of its own.
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape4, colors4, null, null,
            a0.g_2.b(-933400164, ActionCardContent(2, vm), composer), composer, 196614, 24)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(SectionRestart(st, vm, changed, 0))
    }
}

/**
 * Mode card: a 16 dp rounded, surface-colored card with the caller's modifier, whose body is
 * MenuContent built from the mode, the smart home flag, the account name and both callbacks.
 */
fun AssistantModeCard(
    mode: PlaceEvent,
    smartHomeEnabled: Boolean,
    accountName: String,
    onModeSelected: Function1<Any?, Any?>,
    onAction: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-187417912)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(mode)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(smartHomeEnabled)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(accountName)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(onModeSelected)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onAction)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        // modifier is compared with changed, which uses equality, so an equal modifier chain
        // counts as the same.
        dirty = dirty or (if (composer.changed(modifier)) 131072 else 65536)
    }
    if ((0x12493 and dirty) == 74898 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // ((dirty shr 15) and 0xe) moves modifier's bits 16 to 18 into the card's first slot,
        // where modifier is passed.
        P.I1_2.c(modifier, RoundedCornerShape(Dp(16f)), P.I1_2.i(AppColors.surface, composer, 0), null, null,
            a0.g_2.b(-1072194282, MenuContent(onAction, smartHomeEnabled, mode, onModeSelected, accountName), composer),
            composer, ((dirty shr 15) and 0xe) or 0x30000, 24)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(ModeCardRestart(mode, smartHomeEnabled, accountName, onModeSelected, onAction, modifier, changed))
    }
}

/**
 * Main screen: resolves the AssistantViewModel, reads its uiState, composes up to three dialogs
 * driven by flags in SettingsUiState, builds a LifecycleEffect from the context and lifecycle
 * owner, and lays out a title above a row made of an AssistantModeCard and a weighted panel card.
 * The selected mode comes from DialogKit.rememberSaveableValue and is passed, after a smart home
 * fallback, to both the card and the panel.
 */
fun MainScreen(
    vm: AssistantViewModel,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(1819500944)
    // The vm slot is marked same, 2, without comparing the instance, because the view model used
    // below is either taken as given or looked up afresh.
    var dirty = if ((changed and 6) == 0) changed or 2 else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onPrimaryAction)) 32 else 16)
    }
    val viewModel: AssistantViewModel
    // Three slots: mask 0x93 against 146, which is 2 + 16 + 128.
    if (((if ((changed and 0x180) == 0) dirty or (if (composer.changedInstance(onSecondaryAction)) 256 else 128) else dirty)
            and 0x93) == 146 && composer.skipping
    ) {
        composer.skipToGroupEnd()
        viewModel = vm
    } else {
        // startDefaults and endDefaults bracket the resolution of default arguments, so a pass
        // with valid defaults skips the lookup.
        composer.startDefaults()
        val empty = Composer.Empty
        // The vm argument is used as it stands only when bit 0 of changed is set and
        // composer.defaultsInvalid is false. In every other pass it is ignored, and a view model is
        // looked up from the current owner instead.
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
            composer.skipToGroupEnd()
            viewModel = vm
        } else {
            composer.startReplaceableGroup(1890788296)
            // A view model store owner must exist; without one the screen throws
            // IllegalStateException.
            val owner = H1.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = AppPicker.viewModelFactory(owner, composer)
            composer.startReplaceableGroup(1729797275)
            // Creation extras come from the owner's defaultViewModelCreationExtras when it
            // implements HasDefaultViewModelProviderFactory, and from CreationExtras.Empty
            // otherwise.
            val extras = if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty
            val created = E3.o_2.C(AssistantViewModel::class.java, owner, factory, extras, composer)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            viewModel = created as AssistantViewModel
        }
        composer.endDefaults()
        val state = a.a_2.r(viewModel.uiState, composer)
        composer.startReplaceGroup(1130577725)
        // The recalculation dialog is composed while showRecalcConfirm is set; its two buttons are
        // PlaceDialogButton instances bound to the resolved viewModel.
        if ((state.value as SettingsUiState).showRecalcConfirm) {
            val kind = (state.value as SettingsUiState).tripCostTariff
            // The dialog text comes from the kind. "home" uses homeTariff, "dc" uses dcTariff,
            // and any other kind is shown as it stands.
            val address = if (kind == "home") (state.value as SettingsUiState).homeTariff
            else if (kind == "dc") (state.value as SettingsUiState).dcTariff
            else (state.value as SettingsUiState).tripCostTariff
            val dialogBackground = AppColors.surface
            composer.startReplaceGroup(1130585047)
            val vmChanged = composer.changedInstance(viewModel)
            var dismissSlot = composer.rememberedValue()
            if (vmChanged || dismissSlot === empty) {
                // Dismiss is a ViewModelAction rebuilt when the resolved viewModel changes
                // instance.
                dismissSlot = ViewModelAction(viewModel, 1)
                composer.updateRememberedValue(dismissSlot)
            }
            val onDismiss = dismissSlot as () -> Unit
            composer.endReplaceGroup()
            P.I1_2.a(onDismiss, a0.g_2.b(789506077, PlaceDialogButton(viewModel, 0), composer), null,
                a0.g_2.b(-1608481761, PlaceDialogButton(viewModel, 1), composer), null,
                SettingsSingletons.placeDialogTitle, a0.g_2.b(1236987426, DialogText(address, 7, state), composer),
                null, dialogBackground, 0L, 0L, 0L, 0.0f, null, composer, 1772592, 0, 16020)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1130615614)
        // Events dialog for the manual range table: dismiss, select and clear are separate view
        // model callbacks, each rebuilt when viewModel changes instance.
        if ((state.value as SettingsUiState).showManualRangeTableDialog) {
            val events = (state.value as SettingsUiState).manualRangeTable
            composer.startReplaceGroup(1130620032)
            val dismissChanged = composer.changedInstance(viewModel)
            var dismissSlot = composer.rememberedValue()
            if (dismissChanged || dismissSlot === empty) {
                dismissSlot = ViewModelAction(viewModel, 7)
                composer.updateRememberedValue(dismissSlot)
            }
            val onDismiss = dismissSlot as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1130622108)
            val selectChanged = composer.changedInstance(viewModel)
            var selectSlot = composer.rememberedValue()
            if (selectChanged || selectSlot === empty) {
                selectSlot = ViewModelValueSetter(viewModel, 3)
                composer.updateRememberedValue(selectSlot)
            }
            val onSelect = selectSlot as Function1<Any?, Any?>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1130624091)
            val clearChanged = composer.changedInstance(viewModel)
            var clearSlot = composer.rememberedValue()
            if (clearChanged || clearSlot === empty) {
                clearSlot = ViewModelAction(viewModel, 8)
                composer.updateRememberedValue(clearSlot)
            }
            val onClear = clearSlot as () -> Unit
            composer.endReplaceGroup()
            DialogKit.EventsDialog(events, onDismiss, onSelect, onClear, composer, 0)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1130627098)
        // Update dialog: the confirm action also holds the state object, so it is keyed on state
        // as well as viewModel.
        if ((state.value as SettingsUiState).showUpdateDialog) {
            val name = (state.value as SettingsUiState).appVersion
            val status = (state.value as SettingsUiState).updateStatus
            composer.startReplaceGroup(1130632170)
            val confirmChanged = composer.changed(state) or composer.changedInstance(viewModel)
            var confirmSlot = composer.rememberedValue()
            if (confirmChanged || confirmSlot === empty) {
                confirmSlot = AccountConfirmAction(viewModel, state, 0)
                composer.updateRememberedValue(confirmSlot)
            }
            val onConfirm = confirmSlot as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1130639606)
            val dismissChanged = composer.changedInstance(viewModel)
            var dismissSlot = composer.rememberedValue()
            if (dismissChanged || dismissSlot === empty) {
                dismissSlot = ViewModelAction(viewModel, 9)
                composer.updateRememberedValue(dismissSlot)
            }
            val onDismiss = dismissSlot as () -> Unit
            composer.endReplaceGroup()
            DialogKit.AccountDialog(name, status, onConfirm, onDismiss, composer, 0)
        }
        composer.endReplaceGroup()
        val context = composer.consume(LocalContext) as Context
        val lifecycleOwner = composer.consume(androidx.lifecycle.compose.LocalLifecycleOwner) as androidx.lifecycle.LifecycleOwner
        composer.startReplaceGroup(1130646417)
        val effectChanged = composer.changedInstance(context) or composer.changedInstance(lifecycleOwner)
        var effectSlot = composer.rememberedValue()
        if (effectChanged || effectSlot === empty) {
            // The lifecycle effect object is keyed on the context and the lifecycle owner; either
            // changing instance rebuilds it.
            effectSlot = LifecycleEffect(lifecycleOwner, 15, context)
            composer.updateRememberedValue(effectSlot)
        }
        val effect = effectSlot as Function1<Any?, Any?>
        composer.endReplaceGroup()
        S.d_2.d(lifecycleOwner, effect, composer)
        val modifier = Modifier
        val fillMaxSize: Modifier = Modifier.fillMaxSize()
        val topColor = AppColors.backgroundTop
        val bottomColor = AppColors.backgroundBottom
        val gradientColors = arrayOf(androidx.compose.ui.graphics.Color(topColor.toULong()), androidx.compose.ui.graphics.Color(bottomColor.toULong()))
        // The background is a vertical gradient from backgroundTop to backgroundBottom over the
        // whole screen, with 16 dp horizontal and 12 dp vertical padding inside it.
        val background = fillMaxSize.background(androidx.compose.ui.graphics.Brush.verticalGradient(listOf(*gradientColors)), shape = androidx.compose.ui.graphics.RectangleShape)
        val horizontalPadding = 16f
        val verticalPadding = 12f
        val padded = background.padding(Dp(horizontalPadding), Dp(verticalPadding))
        val columnPolicy = z.r_2.a(Arrangement.Top, Alignment.Start, composer, 0)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = composer.materialize(padded)
        val nodeFactory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setPolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            bindIntAndValue(columnHash, composer, columnHash, setHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
        W3_2.b(ComposeStrings.get(2131559472, composer), null, AppColors.textPrimary, W2.j.u(18), null, FontWeight.Bold,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
        // 12 dp spacer between the title and the row.
        z.c_2.a(composer, modifier.height(Dp(verticalPadding)))
        val noInputs = arrayOfNulls<Any>(0)
        composer.startReplaceGroup(-1004081090)
        var initialSlot = composer.rememberedValue()
        if (initialSlot === empty) {
            initialSlot = DefaultLambda(9)
            composer.updateRememberedValue(initialSlot)
        }
        val initialMode = initialSlot as () -> Unit
        composer.endReplaceGroup()
        // The mode comes from DialogKit.rememberSaveableValue with an empty input array and a
        // remembered DefaultLambda(9) as its initial-value lambda.
        val selectedMode = DialogKit.rememberSaveableValue(noInputs, null, null, initialMode, composer, 3072, 6) as MutableState<Any?>
        // Smart home mode falls back to voice when smart home is not available
        val mode = if (selectedMode.value as PlaceEvent == PlaceEvent.SMART_HOME &&
            !(state.value as SettingsUiState).smartHomeEnabled
        ) PlaceEvent.VOICE else selectedMode.value as PlaceEvent
        // The row takes the rest of the column's height through weight 1 and spaces its children
        // 16 dp apart.
        val rowModifier = (with(ColumnScopeInstance) { modifier.weight(1.0f, true) }).fillMaxWidth(1.0f)
        val rowPolicy = z.Q_2.a(Arrangement.spacedBy(Dp(horizontalPadding)), Alignment.Top, composer, 6)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = composer.materialize(rowModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            bindIntAndValue(rowHash, composer, rowHash, setHash)
        }
        Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
        val rowScope = RowScopeInstance
        val smartHome = (state.value as SettingsUiState).smartHomeEnabled
        val accountName = (state.value as SettingsUiState).appVersion
        composer.startReplaceGroup(1470425029)
        // onModeSelected is a StateSetter on selectedMode, rebuilt when that state object changes.
        // The smart home fallback above does not modify selectedMode, so a stored SMART_HOME shows
        // as VOICE while smart home is off and comes back once smartHomeEnabled is true again.
        val modeChanged = composer.changed(selectedMode)
        var modeSlot = composer.rememberedValue()
        if (modeChanged || modeSlot === empty) {
            modeSlot = StateSetter(selectedMode, 20)
            composer.updateRememberedValue(modeSlot)
        }
        val onModeSelected = modeSlot as Function1<Any?, Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1470426640)
        val vmChanged = composer.changedInstance(viewModel)
        var actionSlot = composer.rememberedValue()
        if (vmChanged || actionSlot === empty) {
            actionSlot = ViewModelAction(viewModel, 0)
            composer.updateRememberedValue(actionSlot)
        }
        val onAction = actionSlot as () -> Unit
        composer.endReplaceGroup()
        // Modifier order: width 260 dp comes before fillMaxSize, so the card keeps its 260 dp
        // width while filling the available height.
        AssistantModeCard(mode, smartHome, accountName, onModeSelected, onAction,
            modifier.width(Dp(260f)).then(fillMaxSize), composer, 196608)
        val panelShape = RoundedCornerShape(Dp(horizontalPadding))
        val panelColors = P.I1_2.i(AppColors.surface, composer, 0)
        // The panel takes the remaining row width through weight 1 and the full height;
        // PanelContent receives the mode after the smart home fallback.
        P.I1_2.c(with(rowScope) { modifier.weight(1.0f, true) }.then(fillMaxSize), panelShape, panelColors, null, null,
            a0.g_2.b(1836004164, PanelContent(mode, viewModel, onSecondaryAction, onPrimaryAction, state, 2), composer),
            composer, 196608, 24)
        composer.endNode()
        composer.endNode()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart passes viewModel, the instance actually used, in place of the vm argument.
        scope.updateScope(TripleArgRestart(viewModel, onPrimaryAction, onSecondaryAction, changed, 6))
    }
}

/**
 * Outlined text field for a model setting with a label, a keyboard type and optional masking. When
 * secret is true, a reveal toggle is added as trailing content and the remembered revealed flag
 * turns the mask off.
 */
fun ModelTextField(
    label: String,
    value: String,
    onChange: Function1<Any?, Any?>,
    keyboardType: Int,
    secret: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    composer.startRestartGroup(798762974)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(label)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(value)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onChange)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(keyboardType)) 2048 else 1024)
    }
    // Bit 4 (0x10) of defaults marks secret as not given; its slot is set to 0x6000 and secret
    // becomes false in the body.
    val secretDefault = defaults and 0x10
    var isSecret = secret
    if (secretDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(secret)) 16384 else 8192)
    }
    if ((dirty and 0x2493) == 9362 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        if (secretDefault != 0) {
            isSecret = false
        }
        composer.startReplaceGroup(-504022203)
        var revealSlot = composer.rememberedValue()
        if (revealSlot === Composer.Empty) {
            revealSlot = mutableStateOf(false, structuralEqualityPolicy())
            composer.updateRememberedValue(revealSlot)
        }
        val revealed = revealSlot as MutableState<Any?>
        composer.endReplaceGroup()
        // Secret values stay masked until the user reveals them
        val transformation: androidx.compose.ui.text.input.VisualTransformation = if (isSecret && !(revealed.value as Boolean)) androidx.compose.ui.text.input.PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None
        val keyboardOptions = KeyboardOptions(keyboardType = G.KeyboardValues.keyboardType(keyboardType))
        composer.startReplaceGroup(-504009087)
        // The trailing toggle is created only for secret fields, inside a replace group so the
        // remembered slots keep their place.
        val trailing = if (isSecret) a0.g_2.b(-1545435807, StateContent(revealed, 7), composer) else null
        composer.endReplaceGroup()
        val modifier = Modifier.fillMaxWidth(1.0f)
        val shape = RoundedCornerShape(Dp(8f))
        val transparent = androidx.compose.ui.graphics.Color.Transparent.value.toLong()
        val accent = AppColors.accent
        val outline = AppColors.outline
        val secondary = AppColors.textSecondary
        val colors = A2_2.c(transparent, transparent, 0L, primaryTextColor, accent, outline, 0L, 0L, primaryTextColor,
            secondary, 0L, composer, 2122311420)
        val labelContent = a0.g_2.b(-1485826556, LabelText(label, 14), composer)
        val shifted = dirty shr 3
        // shifted is dirty shr 3: value's bits 4 to 6 land in bits 1 to 3 and onChange's bits 7 to
        // 9 land in bits 4 to 6, the first two slots of the field call, where value and onChange
        // are passed.
        I2_2.b(value, onChange, modifier, false, false, null, labelContent, null, null, trailing, null, null, null,
            false, transformation, keyboardOptions, null, true, 0, 0, null, shape, colors, composer,
            (0xe and shifted) or 0x180180 or (shifted and 0x70), 12582912, 0, 1916344)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart passes the resolved isSecret and the original defaults.
        scope.updateScope(TextFieldRestart(label, value, onChange, keyboardType, isSecret, changed, defaults))
    }
}

/**
 * Smart home section: one header with a fixed title literal and one SettingsCardContent card with
 * trailing integer 10.
 */
fun SmartHomeSettings(st: SettingsUiState, vm: AssistantViewModel, composer: Composer, changed: Int) {
    composer.startRestartGroup(1118600180)
    val dirty = if ((changed and 6) == 0) (if (composer.changedInstance(st)) 4 else 2) or changed else changed
    if (((if ((changed and 0x30) == 0) dirty or (if (composer.changedInstance(vm)) 32 else 16) else dirty) and 0x13) == 18
        && composer.skipping
    ) {
        composer.skipToGroupEnd()
    } else {
        // changed 6 sets both bits of the title slot, so SectionHeader skips comparing this
        // constant title.
        SectionHeader("\u0423\u043c\u043d\u044b\u0439 \u0434\u043e\u043c", null, composer, 6, 2)
        val shape = RoundedCornerShape(Dp(12f))
        val colors = P.I1_2.i(AppColors.cardBackground, composer, 0)
        P.I1_2.c(Modifier.fillMaxWidth(1.0f), shape, colors, null, null,
            a0.g_2.b(-655192894, SettingsCardContent(st, vm, 10), composer), composer, 196614, 24)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(SectionRestart(st, vm, changed, 2))
    }
}

/**
 * Split screen section: uses SplitPreferences from SplitEntryPoint and the cluster_projection
 * file, seeds its states once, shows a header with a help action and a SplitCardContent card, and
 * composes an app picker for the SplitPane held in pickingPane. Each picker excludes the packages
 * parsed from the other pane's current selection.
 */
fun SplitScreenSettings(changed: Int, composer: Composer) {
    composer.startRestartGroup(-264238223)
    if (changed == 0 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val context = composer.consume(LocalContext) as Context
        composer.startReplaceGroup(-2116958103)
        var entrySlot = composer.rememberedValue()
        val empty = Composer.Empty
        if (entrySlot === empty) {
            val applicationContext = context.applicationContext
            entrySlot = EntryPointAccessors.fromApplication(applicationContext, SplitEntryPoint::class.java)
            composer.updateRememberedValue(entrySlot)
        }
        val entryPoint = entrySlot as SplitEntryPoint
        composer.endReplaceGroup()
        composer.startReplaceGroup(-2116953668)
        var splitSlot = composer.rememberedValue()
        if (splitSlot === empty) {
            splitSlot = entryPoint.splitPreferences()
            composer.updateRememberedValue(splitSlot)
        }
        val splitPrefs = splitSlot as SplitPreferences
        composer.endReplaceGroup()
        composer.startReplaceGroup(-2116951486)
        var prefsSlot = composer.rememberedValue()
        if (prefsSlot === empty) {
            prefsSlot = context.getSharedPreferences("cluster_projection", 0)
            composer.updateRememberedValue(prefsSlot)
        }
        val preferences = prefsSlot as SharedPreferences
        composer.endReplaceGroup()
        composer.startReplaceGroup(-2116947124)
        var enabledSlot = composer.rememberedValue()
        val policy = structuralEqualityPolicy<Any?>()
        if (enabledSlot === empty) {
            enabledSlot = mutableStateOf(splitPrefs.isEnabled(), policy)
            composer.updateRememberedValue(enabledSlot)
        }
        val splitEnabled = enabledSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-2116944529)
        var autoSlot = composer.rememberedValue()
        if (autoSlot === empty) {
            autoSlot = mutableStateOf(splitPrefs.isAutoEnabled(), policy)
            composer.updateRememberedValue(autoSlot)
        }
        val autoEnabled = autoSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-2116941809)
        var pairSlot = composer.rememberedValue()
        if (pairSlot === empty) {
            // hasPair records whether a pair was stored when this slot was first filled; the pick
            // callbacks receive it.
            pairSlot = mutableStateOf(splitPrefs.getPair() != null, policy)
            composer.updateRememberedValue(pairSlot)
        }
        val hasPair = pairSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-2116938795)
        var rebootSlot = composer.rememberedValue()
        if (rebootSlot === empty) {
            // This screen reads split_freeform_reboot_pending, a key separate from the
            // freeform_reboot_pending read by ClusterProjectionSettings in the same file.
            rebootSlot = mutableStateOf(preferences.getBoolean("split_freeform_reboot_pending", false), policy)
            composer.updateRememberedValue(rebootSlot)
        }
        val rebootPending = rebootSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-2116927761)
        var freeformSlot = composer.rememberedValue()
        if (freeformSlot === empty) {
            val fallback = DefaultLambda(10)
            freeformSlot = FreeformSupport(preferences, fallback).isAvailable()
            composer.updateRememberedValue(freeformSlot)
        }
        val freeformAvailable = freeformSlot as Boolean
        composer.endReplaceGroup()
        composer.startReplaceGroup(-2116918235)
        var platformSlot = composer.rememberedValue()
        if (platformSlot === empty) {
            // The system property is read through BuildProps.reader, trimmed and compared with 1;
            // a missing property gives false. Example: a value with surrounding spaces around 1
            // trims to 1 and gives true, while 0 gives false.
            val property = (BuildProps.reader as Function1<Any?, Any?>).invoke("ro.build.ui_platformized") as String?
            platformSlot = (if (property != null) property.trim().toString() else null) == "1"
            composer.updateRememberedValue(platformSlot)
        }
        val platformized = platformSlot as Boolean
        composer.endReplaceGroup()
        composer.startReplaceGroup(-2116915844)
        var messageSlot = composer.rememberedValue()
        if (messageSlot === empty) {
            // statusMessage starts null; the card and both pick callbacks receive it.
            messageSlot = mutableStateOf(null, policy)
            composer.updateRememberedValue(messageSlot)
        }
        val statusMessage = messageSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-2116910732)
        var helpSlot = composer.rememberedValue()
        if (helpSlot === empty) {
            helpSlot = mutableStateOf(false, policy)
            composer.updateRememberedValue(helpSlot)
        }
        val showHelp = helpSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-2116905648)
        var wideSlot = composer.rememberedValue()
        if (wideSlot === empty) {
            val pair = splitPrefs.getPair()
            // The wide and narrow package states are seeded from the stored pair, or null when
            // there is none.
            wideSlot = mutableStateOf(if (pair != null) pair.widePackage else null, policy)
            composer.updateRememberedValue(wideSlot)
        }
        val widePackage = wideSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-2116902734)
        var narrowSlot = composer.rememberedValue()
        if (narrowSlot === empty) {
            val pair = splitPrefs.getPair()
            narrowSlot = mutableStateOf(if (pair != null) pair.narrowPackage else null, policy)
            composer.updateRememberedValue(narrowSlot)
        }
        val narrowPackage = narrowSlot as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-2116897089)
        var paneSlot = composer.rememberedValue()
        if (paneSlot === empty) {
            // pickingPane starts null; the two blocks below compose a picker when it equals
            // SplitPane.WIDE or SplitPane.NARROW.
            paneSlot = mutableStateOf(null, policy)
            composer.updateRememberedValue(paneSlot)
        }
        val pickingPane = paneSlot as MutableState<Any?>
        composer.endReplaceGroup()
        val title = ComposeStrings.get(2131559443, composer)
        composer.startReplaceGroup(-2116892212)
        var helpActionSlot = composer.rememberedValue()
        if (helpActionSlot === empty) {
            helpActionSlot = StateAction(showHelp, 8)
            composer.updateRememberedValue(helpActionSlot)
        }
        val onHelp = helpActionSlot as () -> Unit
        composer.endReplaceGroup()
        // changed 48 marks the onHelp slot as static and defaults 0 keeps the action, so the
        // header draws a HeaderButton bound to showHelp.
        SectionHeader(title, onHelp, composer, 48, 0)
        val shape = RoundedCornerShape(Dp(12f))
        val colors = P.I1_2.i(AppColors.cardBackground, composer, 0)
        P.I1_2.c(Modifier.fillMaxWidth(1.0f), shape, colors, null, null,
            a0.g_2.b(303069667,
                SplitCardContent(splitPrefs, context, preferences, entryPoint, platformized, freeformAvailable, showHelp,
                    splitEnabled, rebootPending, autoEnabled, widePackage, narrowPackage, pickingPane, hasPair,
                    statusMessage),
                composer),
            composer, 196614, 24)
        composer.startReplaceGroup(-2116665208)
        val pane = pickingPane.value as SplitPane?
        val wide = SplitPane.WIDE
        val noExclusions = emptySet<Any?>()
        var narrowCurrent = ""
        // Wide picker: opens on the stored pair's wide package, or an empty string, and excludes
        // the packages parsed from the current narrow selection.
        if (pane == wide) {
            val excludedPackage = narrowPackage.value as String?
            val pair = splitPrefs.getPair()
            var current: String? = if (pair != null) pair.widePackage else null
            if (current == null) {
                current = ""
            }
            // With no narrow selection the exclusion set is empty.
            val excluded: Set<*> = if (excludedPackage != null) DialogKit.parsePackages(excludedPackage) else noExclusions
            composer.startReplaceGroup(-2116656729)
            var dismissSlot = composer.rememberedValue()
            if (dismissSlot === empty) {
                dismissSlot = StateAction(pickingPane, 9)
                composer.updateRememberedValue(dismissSlot)
            }
            val onDismiss = dismissSlot as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(-2116654623)
            val prefsChanged = composer.changedInstance(splitPrefs)
            var pickSlot = composer.rememberedValue()
            if (prefsChanged || pickSlot === empty) {
                // The two SplitAppPicked calls swap the order of the wide and narrow states and
                // differ in the trailing integer, 0 for wide and 1 for narrow.
                pickSlot = SplitAppPicked(splitPrefs, narrowPackage, hasPair, widePackage, statusMessage, pickingPane, 0)
                composer.updateRememberedValue(pickSlot)
            }
            val onPick = pickSlot as (Any?, Any?) -> Unit
            composer.endReplaceGroup()
            AppPicker.AppPickerDialog(current, onDismiss, onPick, false, false, null, excluded, composer, 48, 56)
        }
        composer.endReplaceGroup()
        // Narrow picker mirrors the wide one; narrowCurrent stays an empty string unless the
        // stored pair has a narrow package.
        if (pickingPane.value as SplitPane? == SplitPane.NARROW) {
            val excludedPackage = widePackage.value as String?
            val pair = splitPrefs.getPair()
            if (pair != null) {
                val narrow = pair.narrowPackage
                if (narrow != null) {
                    narrowCurrent = narrow
                }
            }
            val excluded: Set<*> = if (excludedPackage != null) DialogKit.parsePackages(excludedPackage) else noExclusions
            composer.startReplaceGroup(-2116622745)
            var dismissSlot = composer.rememberedValue()
            if (dismissSlot === empty) {
                dismissSlot = StateAction(pickingPane, 10)
                composer.updateRememberedValue(dismissSlot)
            }
            val onDismiss = dismissSlot as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(-2116620637)
            val prefsChanged = composer.changedInstance(splitPrefs)
            var pickSlot = composer.rememberedValue()
            if (prefsChanged || pickSlot === empty) {
                pickSlot = SplitAppPicked(splitPrefs, widePackage, hasPair, narrowPackage, statusMessage, pickingPane, 1)
                composer.updateRememberedValue(pickSlot)
            }
            val onPick = pickSlot as (Any?, Any?) -> Unit
            composer.endReplaceGroup()
            AppPicker.AppPickerDialog(narrowCurrent, onDismiss, onPick, false, false, null, excluded, composer, 48, 56)
        }
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(FlagsRestartLambda(changed, 7))
    }
}

/**
 * Offline model row: a radio selected when the offline engine is active with this model's id, a
 * column with title, badge, tier and an optional note, and a status area as the row's last child.
 * The status area shows download progress when any is recorded, otherwise a delete action for a
 * downloaded model, otherwise a download action with an optional update hint.
 */
fun ProviderEntry(model: OfflineModel, st: SettingsUiState, vm: AssistantViewModel, composer: Composer, changed: Int) {
    composer.startRestartGroup(1545524991)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(model)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(st)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(vm)) 256 else 128)
    }
    // Three slots: mask 0x93 against 146, which is 2 + 16 + 128.
    if ((dirty and 0x93) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val downloaded = st.downloadedModels.contains(model.id)
        val modelId = model.id
        // progress is this model's entry in downloadProgress, null when no download is recorded.
        val progress = st.downloadProgress[modelId] as Int?
        val updatable = st.updatableModels.contains(modelId)
        val modifier = Modifier
        val fullWidth = modifier.fillMaxWidth(1.0f)
        val verticalPadding = 4f
        val rowModifier = fullWidth.padding(vertical = Dp(verticalPadding))
        val centerVertically = Alignment.CenterVertically
        val start = Arrangement.Start
        val rowPolicy = z.Q_2.a(start, centerVertically, composer, 48)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = composer.materialize(rowModifier)
        val nodeFactory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setPolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            bindIntAndValue(rowHash, composer, rowHash, setHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
        val rowScope = RowScopeInstance
        // Selection needs recognitionEngine equal to offline and offlineModelId equal to this
        // model's id.
        val selected = st.recognitionEngine == "offline" && st.offlineModelId == modelId
        val accent = AppColors.accent
        val muted = AppColors.textMuted
        val radioColors = P.I1_2.k(accent, muted, composer)
        composer.startReplaceGroup(322317356)
        val vmChanged = composer.changedInstance(vm)
        val modelFlags = dirty and 0xe
        // The select callback, like the delete and download callbacks below, is rebuilt when vm
        // changes instance or the model slot reads different, 4.
        val selectChanged = vmChanged or (modelFlags == 4)
        var selectSlot = composer.rememberedValue()
        val empty = Composer.Empty
        if (selectChanged || selectSlot === empty) {
            selectSlot = OfflineModelAction(vm, model, 0)
            composer.updateRememberedValue(selectSlot)
        }
        val onSelect = selectSlot as () -> Unit
        composer.endReplaceGroup()
        // The radio is enabled only for downloaded models.
        W2_2.a(selected, onSelect, null, downloaded, radioColors, null, composer, 0, 36)
        val infoModifier = (with(rowScope) { modifier.weight(1.0f, true) }).padding(start = Dp(verticalPadding), end = Dp(8f))
        val top = Arrangement.Top
        val columnPolicy = z.r_2.a(top, Alignment.Start, composer, 0)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = composer.materialize(infoModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
        Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            bindIntAndValue(columnHash, composer, columnHash, setHash)
        }
        Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
        val badgeGap = 6f
        val titleRowPolicy = z.Q_2.a(Arrangement.spacedBy(Dp(badgeGap)), centerVertically, composer, 54)
        val titleRowHash = composer.compoundKeyHash
        val titleRowLocals = composer.currentCompositionLocalMap
        val titleRowMaterialized = composer.materialize(modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(titleRowPolicy, setPolicy)
        Updater<ComposeUiNode>(composer).set(titleRowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != titleRowHash) {
            bindIntAndValue(titleRowHash, composer, titleRowHash, setHash)
        }
        Updater<ComposeUiNode>(composer).set(titleRowMaterialized, setModifier)
        W3_2.b(ComposeStrings.get(model.titleRes, composer), null, if (downloaded) AppColors.textPrimary else muted,
            W2.j.u(14), null, FontWeight.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0,
            131026)
        val badge = ComposeStrings.get(2131559500, composer)
        val secondary = AppColors.textSecondary
        val badgeSize = W2.j.u(10)
        W3_2.b(badge,
            modifier.background(Color(AppColors.surface.toULong()), RoundedCornerShape(Dp(verticalPadding))).padding(Dp(badgeGap), Dp(2f)),
            secondary, badgeSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0,
            131056)
        composer.endNode()
        val tierIndex = model.tier.ordinal
        // Tier ordinals 0 to 2 map to three description strings; any further enum constant throws
        // NoWhenBranchMatchedException here, so adding a tier needs a new branch.
        val tierRes = when (tierIndex) {
            0 -> 2131559494
            1 -> 2131559496
            2 -> 2131559495
            else -> throw NoWhenBranchMatchedException()
        }
        W3_2.b(ComposeStrings.get(tierRes, composer), null, secondary, W2.j.u(12), null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
        composer.startReplaceGroup(-1311106981)
        // A model not yet downloaded gets an extra muted note line.
        if (!downloaded) {
            W3_2.b(ComposeStrings.get(2131559501, composer), null, muted, W2.j.u(11), null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
        }
        composer.endReplaceGroup()
        composer.endNode()
        // Progress wins over the downloaded state: with progress 40 recorded, only the progress
        // text is shown, even for a downloaded model.
        if (progress != null) {
            composer.startReplaceGroup(322378780)
            W3_2.b(ComposeStrings.format(2131559543, arrayOf<Any?>(progress), composer), null, secondary,
                W2.j.u(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0,
                131058)
            composer.endReplaceGroup()
        } else if (downloaded) {
            composer.startReplaceGroup(322385222)
            val actionsPolicy = z.Q_2.a(start, centerVertically, composer, 48)
            val actionsHash = composer.compoundKeyHash
            val actionsLocals = composer.currentCompositionLocalMap
            val actionsMaterialized = composer.materialize(modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(actionsPolicy, setPolicy)
            Updater<ComposeUiNode>(composer).set(actionsLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != actionsHash) {
                bindIntAndValue(actionsHash, composer, actionsHash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(actionsMaterialized, setModifier)
            W3_2.b(ComposeStrings.get(2131559507, composer), null, accent, W2.j.u(12), null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
            // Status text, separator and a clickable delete label share one row; delete is an
            // OfflineModelAction with trailing integer 1.
            W3_2.b(" \u00b7 ", null, muted, W2.j.u(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 3078, 0, 131058)
            val deleteLabel = ComposeStrings.get(2131559485, composer)
            val linkColor = AppColors.link
            val deleteSize = W2.j.u(12)
            composer.startReplaceGroup(-1311078792)
            val deleteChanged = composer.changedInstance(vm) or (modelFlags == 4)
            var deleteSlot = composer.rememberedValue()
            if (deleteChanged || deleteSlot === empty) {
                deleteSlot = OfflineModelAction(vm, model, 1)
                composer.updateRememberedValue(deleteSlot)
            }
            val onDelete = deleteSlot as () -> Unit
            composer.endReplaceGroup()
            W3_2.b(deleteLabel, modifier.clickable(onClick = onDelete), linkColor,
                deleteSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0,
                131056)
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(322401940)
            val downloadPolicy = z.r_2.a(top, Alignment.End, composer, 48)
            val downloadHash = composer.compoundKeyHash
            val downloadLocals = composer.currentCompositionLocalMap
            val downloadMaterialized = composer.materialize(modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(downloadPolicy, setPolicy)
            Updater<ComposeUiNode>(composer).set(downloadLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != downloadHash) {
                bindIntAndValue(downloadHash, composer, downloadHash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(downloadMaterialized, setModifier)
            // The download label is formatted with model.size; the column is end-aligned so the
            // update hint sits under it.
            val downloadLabel = ComposeStrings.format(2131559498, arrayOf<Any?>(model.size), composer)
            val downloadSize = W2.j.u(12)
            composer.startReplaceGroup(-1311067174)
            val downloadChanged = composer.changedInstance(vm) or (modelFlags == 4)
            var downloadSlot = composer.rememberedValue()
            if (downloadChanged || downloadSlot === empty) {
                downloadSlot = OfflineModelAction(vm, model, 2)
                composer.updateRememberedValue(downloadSlot)
            }
            val onDownload = downloadSlot as () -> Unit
            composer.endReplaceGroup()
            W3_2.b(downloadLabel, modifier.clickable(onClick = onDownload), accent,
                downloadSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0,
                131056)
            composer.startReplaceGroup(-1311064566)
            // The update hint appears only in this not-downloaded branch, when updatableModels
            // contains the id.
            if (updatable) {
                W3_2.b(ComposeStrings.get(2131559479, composer), null, AppColors.link, W2.j.u(11), null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
            }
            composer.endReplaceGroup()
            composer.endNode()
            composer.endReplaceGroup()
        }
        // Closes the row, whose last child is the status area.
        composer.endNode()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(TripleArgRestart(model, st, vm, changed, 7))
    }
}

/**
 * Voice settings screen: registers two permission launchers, one whose result goes to a
 * ResultValueHandler with pendingValue and one bound to contactsGranted, then lays out a long
 * sequence of headers, hint texts and cards. A key-capture dialog is composed while showKeyDialog
 * is true and saves through a second ResultValueHandler.
 */
fun VoiceSettings(
    st: SettingsUiState,
    vm: AssistantViewModel,
    onHelpClick: () -> Unit,
    onSetupClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1709209069)
    var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(st)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(vm)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onHelpClick)) 256 else 128)
    }
    // Four slots: mask 0x493 against 1170, which is 2 + 16 + 128 + 1024.
    if (((if ((changed and 0xc00) == 0) dirty or (if (composer.changedInstance(onSetupClick)) 2048 else 1024) else dirty)
            and 0x493) == 1170 && composer.skipping
    ) {
        composer.skipToGroupEnd()
    } else {
        val context = composer.consume(LocalContext) as Context
        composer.startReplaceGroup(1236769642)
        var valueSlot = composer.rememberedValue()
        val empty = Composer.Empty
        val policy = structuralEqualityPolicy<Any?>()
        if (valueSlot === empty) {
            // pendingValue starts empty and is shared by the first launcher's result handler and
            // the panel card, which also receives that launcher.
            valueSlot = mutableStateOf("", policy)
            composer.updateRememberedValue(valueSlot)
        }
        val pendingValue = valueSlot as MutableState<Any?>
        composer.endReplaceGroup()
        val contract = androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
        composer.startReplaceGroup(1236777296)
        val vmChanged = composer.changedInstance(vm)
        var resultSlot = composer.rememberedValue()
        if (vmChanged || resultSlot === empty) {
            resultSlot = ResultValueHandler(vm, pendingValue, 0)
            composer.updateRememberedValue(resultSlot)
        }
        val onResult = resultSlot as Function1<Any?, Any?>
        composer.endReplaceGroup()
        val launcher = SettingsHelpers.rememberResultLauncher(contract, onResult, composer, 0)
        composer.startReplaceGroup(1236797337)
        var grantedSlot = composer.rememberedValue()
        if (grantedSlot === empty) {
            // Seeded once with whether READ_CONTACTS is granted; a checkPermission result of 0
            // equals PackageManager.PERMISSION_GRANTED.
            grantedSlot = mutableStateOf(
                SettingsWidgets.checkPermission(context, "android.permission.READ_CONTACTS") == 0, policy)
            composer.updateRememberedValue(grantedSlot)
        }
        val contactsGranted = grantedSlot as MutableState<Any?>
        composer.endReplaceGroup()
        val permissionContract = androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
        composer.startReplaceGroup(1236802807)
        var permissionSlot = composer.rememberedValue()
        if (permissionSlot === empty) {
            permissionSlot = StateSetter(contactsGranted, 21)
            composer.updateRememberedValue(permissionSlot)
        }
        val onPermission = permissionSlot as Function1<Any?, Any?>
        composer.endReplaceGroup()
        // The contacts launcher's result goes to a StateSetter on contactsGranted, and the
        // launcher is handed to the contacts link card below.
        val permissionLauncher = SettingsHelpers.rememberResultLauncher(permissionContract, onPermission, composer, 48)
        SectionHeader(ComposeStrings.get(2131559226, composer), null, composer, 0, 2)
        val cornerRadius = 12f
        val shape = RoundedCornerShape(Dp(cornerRadius))
        val cardBackground = AppColors.cardBackground
        val colors = P.I1_2.i(cardBackground, composer, 0)
        val modifier = Modifier
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape, colors, null, null,
            a0.g_2.b(-1575776031, SettingsCardContent(st, vm, 12), composer), composer, 196614, 24)
        val shape2 = RoundedCornerShape(Dp(cornerRadius))
        val colors2 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape2, colors2, null, null,
            a0.g_2.b(1365263754, SettingsCardContent(st, vm, 13), composer), composer, 196614, 24)
        val shape3 = RoundedCornerShape(Dp(cornerRadius))
        val colors3 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape3, colors3, null, null,
            a0.g_2.b(-576914711, SettingsCardContent(vm, st), composer), composer, 196614, 24)
        val shape4 = RoundedCornerShape(Dp(cornerRadius))
        val colors4 = P.I1_2.i(cardBackground, composer, 0)
        // onSetupClick reaches this screen's content only through this card.
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape4, colors4, null, null,
            a0.g_2.b(1775874120, CardBody(st, vm, onSetupClick, 10), composer), composer, 196614, 24)
        SectionHeader(ComposeStrings.get(2131559480, composer), null, composer, 0, 2)
        val shape5 = RoundedCornerShape(Dp(cornerRadius))
        val colors5 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape5, colors5, null, null,
            a0.g_2.b(-166304345, SettingsCardContent(st, vm, 15), composer), composer, 196614, 24)
        // Only the exact value f selects FEMALE; any other value, including an empty string, gives
        // MALE.
        val gender = if (st.voiceGender == "f") VoiceGender.FEMALE else VoiceGender.MALE
        val shape6 = RoundedCornerShape(Dp(cornerRadius))
        val colors6 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape6, colors6, null, null,
            a0.g_2.b(-2108482810, CardBody(gender, st, vm, 11), composer), composer, 196614, 24)
        SettingsWidgets.HintText(ComposeStrings.get(2131559486, composer), composer, 0)
        SectionHeader(ComposeStrings.get(2131559481, composer), null, composer, 0, 2)
        SettingsWidgets.HintText(ComposeStrings.get(2131559482, composer), composer, 0)
        val shape7 = RoundedCornerShape(Dp(cornerRadius))
        val colors7 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape7, colors7, null, null,
            a0.g_2.b(244306021, SettingsCardContent(st, vm, 16), composer), composer, 196614, 24)
        SectionHeader(ComposeStrings.get(2131559492, composer), null, composer, 0, 2)
        val shape8 = RoundedCornerShape(Dp(cornerRadius))
        val colors8 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape8, colors8, null, null,
            a0.g_2.b(-1697872444, SettingsCardContent(st, vm, 17), composer), composer, 196614, 24)
        SettingsWidgets.HintText(ComposeStrings.get(2131559546, composer), composer, 0)
        SectionHeader(ComposeStrings.get(2131559236, composer), null, composer, 0, 2)
        val shape9 = RoundedCornerShape(Dp(cornerRadius))
        val colors9 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape9, colors9, null, null,
            a0.g_2.b(654916387, SettingsCardContent(st, vm, 18), composer), composer, 196614, 24)
        SectionHeader(ComposeStrings.get(2131559532, composer), null, composer, 0, 2)
        val shape10 = RoundedCornerShape(Dp(cornerRadius))
        val colors10 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape10, colors10, null, null,
            a0.g_2.b(-1287262078, PanelContent(st, context, launcher, vm, pendingValue, 3), composer), composer,
            196614, 24)
        composer.startReplaceGroup(1237287789)
        // Key dialog flag, false at first, handed to a link card and used to gate KeyCaptureDialog
        // below.
        var keyDialogSlot = composer.rememberedValue()
        if (keyDialogSlot === empty) {
            keyDialogSlot = mutableStateOf(false, policy)
            composer.updateRememberedValue(keyDialogSlot)
        }
        val showKeyDialog = keyDialogSlot as MutableState<Any?>
        composer.endReplaceGroup()
        val shape11 = RoundedCornerShape(Dp(cornerRadius))
        val colors11 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape11, colors11, null, null,
            a0.g_2.b(-1897278390, LinkCardContent(st, 5, showKeyDialog), composer), composer, 196614, 24)
        composer.startReplaceGroup(1237311243)
        if (showKeyDialog.value as Boolean) {
            composer.startReplaceGroup(1237313404)
            val saveChanged = composer.changedInstance(vm)
            var saveSlot = composer.rememberedValue()
            if (saveChanged || saveSlot === empty) {
                saveSlot = ResultValueHandler(vm, showKeyDialog, 1)
                composer.updateRememberedValue(saveSlot)
            }
            val onSave = saveSlot as Function1<Any?, Any?>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1237317767)
            var dismissSlot = composer.rememberedValue()
            if (dismissSlot === empty) {
                dismissSlot = StateAction(showKeyDialog, 14)
                composer.updateRememberedValue(dismissSlot)
            }
            val onDismiss = dismissSlot as () -> Unit
            composer.endReplaceGroup()
            // Same call shape as in ClusterProjectionSettings: 48 marks onDismiss static and
            // defaults 4 selects the default key filter.
            KeyCaptureDialog(onSave, onDismiss, null, composer, 48, 4)
        }
        composer.endReplaceGroup()
        val shape12 = RoundedCornerShape(Dp(cornerRadius))
        val colors12 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape12, colors12, null, null,
            a0.g_2.b(455510441, LinkCardContent(permissionLauncher, 6, contactsGranted), composer), composer,
            196614, 24)
        SettingsWidgets.HintText(ComposeStrings.get(2131559529, composer), composer, 0)
        val shape13 = RoundedCornerShape(Dp(cornerRadius))
        val colors13 = P.I1_2.i(cardBackground, composer, 0)
        // onHelpClick reaches this screen's content only through this action card.
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape13, colors13, null, null,
            a0.g_2.b(-1486668024, ActionCardContent(3, onHelpClick), composer), composer, 196614, 24)
        SectionHeader(ComposeStrings.get(2131559544, composer), null, composer, 0, 2)
        val shape14 = RoundedCornerShape(Dp(cornerRadius))
        val colors14 = P.I1_2.i(cardBackground, composer, 0)
        P.I1_2.c(modifier.fillMaxWidth(1.0f), shape14, colors14, null, null,
            a0.g_2.b(866120807, SettingsCardContent(st, vm, 11), composer), composer, 196614, 24)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // VoiceSettingsRestart receives all four arguments and the original changed.
        scope.updateScope(VoiceSettingsRestart(st, vm, onHelpClick, onSetupClick, changed, 9))
    }
}
