/*
 * Builds two ui.TextStyle constants once, in the static initializer.
 */
package app.settings;

public abstract class DialogPresets {
    public static final ui.TextStyle confirmPreset;
    public static final ui.TextStyle cancelPreset;

    static {
        SettingsLambdas confirmPresetContent = SettingsLambdas.confirmPresetContent;
        confirmPreset = new ui.TextStyle(1084512498, confirmPresetContent, false);
        SettingsScreenContent content = SettingsScreenContent.titleScreen;
        // titleScreen has screenId 0, the only case that shows the Speed icon together with the
        // assistant_speed string.
        cancelPreset = new ui.TextStyle(-1246083021, content, false);
    }
}
