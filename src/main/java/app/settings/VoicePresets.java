/*
 * Builds four ui.TextStyle constants once in the static initializer. Each uses its own fixed int,
 * a SettingsLambdas content object named after the field, and false. The class is abstract and
 * holds only static fields, so it is read through those fields.
 */
package app.settings;

public abstract class VoicePresets {
    public static final ui.TextStyle defaultPreset;
    public static final ui.TextStyle fastPreset;
    public static final ui.TextStyle slowPreset;
    public static final ui.TextStyle highPitchPreset;

    static {
        SettingsLambdas defaultPresetContent = SettingsLambdas.defaultPresetContent;
        defaultPreset = new ui.TextStyle(-904153814, defaultPresetContent, false);
        SettingsLambdas fastPresetContent = SettingsLambdas.fastPresetContent;
        fastPreset = new ui.TextStyle(660241018, fastPresetContent, false);
        SettingsLambdas slowPresetContent = SettingsLambdas.slowPresetContent;
        slowPreset = new ui.TextStyle(-257422873, slowPresetContent, false);
        SettingsLambdas highPitchPresetContent = SettingsLambdas.highPitchPresetContent;
        highPitchPreset = new ui.TextStyle(-578896194, highPitchPresetContent, false);
    }
}
