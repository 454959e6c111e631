/*
 * Builds four ui.TextStyle constants once in the static initializer. Each uses its own fixed int,
 * a SettingsLambdas content object named after the field, and false. The class is abstract and
 * holds only static fields, so it is read through those fields.
 */
package app.settings;

public abstract class ThemePresets {
    public static final ui.TextStyle lightTheme;
    public static final ui.TextStyle darkTheme;
    public static final ui.TextStyle systemTheme;
    public static final ui.TextStyle highContrastTheme;

    static {
        SettingsLambdas lightThemeContent = SettingsLambdas.lightThemeContent;
        lightTheme = new ui.TextStyle(-2021201317, lightThemeContent, false);
        SettingsLambdas darkThemeContent = SettingsLambdas.darkThemeContent;
        darkTheme = new ui.TextStyle(-910788862, darkThemeContent, false);
        SettingsLambdas systemThemeContent = SettingsLambdas.systemThemeContent;
        systemTheme = new ui.TextStyle(609479616, systemThemeContent, false);
        SettingsLambdas highContrastThemeContent = SettingsLambdas.highContrastThemeContent;
        highContrastTheme = new ui.TextStyle(-1480039067, highContrastThemeContent, false);
    }
}
