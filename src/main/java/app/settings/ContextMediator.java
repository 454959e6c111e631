package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

/**
 * The settings rows as the decompiled callers call them, with their Composer, the change flags and the
 * defaults mask (a set bit i means argument i was left out: its default is used). The show* members are
 * the same rows as the row wrappers (ToggleWrapper, SwitchWrapper, ...) re-run them.
 */
public final class ContextMediator {
    private ContextMediator() {
    }

    /** Defaults: 4 style = primary, 5 enabled = true, 6 second label = none, 7 second action = none, 8 busy = false. */
    public static void ActionRow(String title, String subtitle, String buttonLabel, Function0 onClick, Object style,
            boolean enabled, String secondLabel, Function0 onSecond, boolean busy, Composer composer, int changed, int defaults) {
        ContextMediatorContent.actionRow(title, subtitle, buttonLabel, onClick,
                (defaults & 32) != 0 || enabled,
                (defaults & 64) != 0 ? null : secondLabel,
                (defaults & 128) != 0 ? null : onSecond,
                (defaults & 256) == 0 && busy,
                (defaults & 16) != 0 || !(style instanceof Emphasis) ? null : (Emphasis) style,
                composer, 0);
    }

    public static void showActionRow(String title, String subtitle, String buttonLabel, Function0 onClick, Emphasis style,
            boolean enabled, String secondLabel, Function0 onSecond, boolean busy, Composer composer, int changed, int defaults) {
        ActionRow(title, subtitle, buttonLabel, onClick, style, enabled, secondLabel, onSecond, busy, composer, changed, defaults);
    }

    /** Defaults: 4 enabled = true. */
    public static void SwitchRow(String title, String subtitle, boolean checked, Function1 onChange, boolean enabled,
            Composer composer, int changed, int defaults) {
        ContextMediatorContent.switchRow(title, subtitle, checked, onChange, (defaults & 16) != 0 || enabled, composer, 0);
    }

    public static void showSwitch(String title, String subtitle, boolean checked, Function1 onChange, boolean enabled,
            Composer composer, int changed, int defaults) {
        SwitchRow(title, subtitle, checked, onChange, enabled, composer, changed, defaults);
    }

    /** A button styled by [style] (ActionContent kind 3 re-runs it). */
    public static void showEmphasizedButton(String text, Function0 onClick, Emphasis style, boolean enabled, Composer composer, int changed) {
        ContextMediatorContent.emphasizedButton(text, onClick, style, enabled, composer, 0);
    }

    /** A button's face, its text over [detail] (ActionContent kind 2 re-runs it). */
    public static void showActionButton(String text, String detail, boolean enabled, Modifier modifier, Composer composer, int changed) {
        ContextMediatorContent.actionButton(text, detail, enabled, modifier, composer, 0);
    }

    public static void HintText(String text, Composer composer, int changed) {
        SettingsWidgetsContent.hintText(text, composer, 0);
    }

    public static void Divider(int changed, Composer composer) {
        ContextMediatorContent.dividerRow(composer, 0);
    }

    /** The status text with its on/off dot, its subtitle and an action where given (null = none). */
    public static void StatusLine(int changed, int defaults, Composer composer, String text, Object subtitle, Object actionLabel,
            Object onAction, boolean on) {
        ContextMediatorContent.statusLine(text, (String) subtitle, (String) actionLabel, (Function0) onAction, on, false, composer, 0);
    }

    public static void showToggle(int changed, int defaults, Composer composer, String title, String subtitle, String actionLabel,
            Function0 onAction, boolean on) {
        StatusLine(changed, defaults, composer, title, subtitle, actionLabel, onAction, on);
    }

    /** The same line with a switch for the dot; switching runs the action. */
    public static void showToggleAlt(int changed, int defaults, Composer composer, String title, String subtitle, String actionLabel,
            Function0 onAction, boolean on) {
        ContextMediatorContent.statusLine(title, subtitle, actionLabel, onAction, on, true, composer, 0);
    }

    /** Defaults: 1 subtitle = none, 5 enabled = true, 6 click = none. */
    public static void DropdownRow(String label, Object subtitle, List labels, int selectedIndex, Function1 onSelect, boolean enabled,
            Object onClick, Composer composer, int changed, int defaults) {
        ContextMediatorContent.dropdownRow(label, (defaults & 2) != 0 ? null : (String) subtitle, labels, selectedIndex, onSelect,
                (defaults & 32) != 0 || enabled, (defaults & 64) != 0 ? null : (Function0) onClick, composer, 0);
    }

    public static void showListItem(String label, String subtitle, List labels, int selectedIndex, Function1 onSelect, boolean enabled,
            Function0 onClick, Composer composer, int changed, int defaults) {
        DropdownRow(label, subtitle, labels, selectedIndex, onSelect, enabled, onClick, composer, changed, defaults);
    }

    /** Defaults: 4 range = 0..1, 5 unit = none, 6 steps = 0, 7 enabled = true, 8 finished = none. */
    public static void showSlider(String title, String subtitle, float value, Function1 onChange, ClosedFloatingPointRange range,
            String unit, int steps, boolean enabled, Function0 onFinished, Composer composer, int changed, int defaults) {
        ContextMediatorContent.sliderRow(title, subtitle, value, onChange,
                (defaults & 16) != 0 ? RangesKt.rangeTo(0f, 1f) : range,
                (defaults & 32) != 0 || unit == null ? "" : unit,
                (defaults & 64) != 0 ? 0 : steps,
                (defaults & 128) != 0 || enabled,
                (defaults & 256) != 0 ? null : onFinished,
                composer, 0);
    }
}
