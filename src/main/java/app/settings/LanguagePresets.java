/*
 * Builds three ui.TextStyle constants once, when the class is first used. Each pairs its own fixed
 * int with a SettingsLambdas content object named after the field, plus false. The class has no
 * instance members.
 */
package app.settings;

public abstract class LanguagePresets {
    public static final ui.TextStyle englishPreset;
    public static final ui.TextStyle spanishPreset;
    public static final ui.TextStyle frenchPreset;

    static {
        SettingsLambdas englishPresetContent = SettingsLambdas.englishPresetContent;
        englishPreset = new ui.TextStyle(-1796835103, englishPresetContent, false);
        SettingsLambdas spanishPresetContent = SettingsLambdas.spanishPresetContent;
        spanishPreset = new ui.TextStyle(-280335684, spanishPresetContent, false);
        SettingsLambdas frenchPresetContent = SettingsLambdas.frenchPresetContent;
        frenchPreset = new ui.TextStyle(940063930, frenchPresetContent, false);
    }
}
