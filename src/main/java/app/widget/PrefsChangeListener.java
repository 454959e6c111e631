/*
 * Forwards changes to single SharedPreferences keys, with kind choosing which key is watched.
 * Kinds 0 to 5 each watch one widget setting or group, re-read it from the WidgetPrefs in source,
 * and hand the value with the ProducerScope in target to H3.t_2.m. The remaining kind watches
 * app_language; there source is a MutableState and target a MainActivity, and a changed language
 * is applied to the default locale and the activity's resources.
 */
package app.widget;

import androidx.compose.runtime.MutableState;

import android.content.SharedPreferences;

import kotlinx.coroutines.channels.ProducerScope;

import com.solmeto.app.MainActivity;

import java.util.Locale;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kind decides which key is watched and what source and target are cast to. A mismatched
     * pairing fails with ClassCastException on the first matching key.
     */
    public final int kind;
    public final Object source;
    public final Object target;

    public PrefsChangeListener(Object target, int kind, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        Boolean flag;
        float number;
        Object value;
        switch (this.kind) {
            case 0:
                // The hash comparison is a cheap pre-filter and equals confirms the match. A null
                // key, which Android sends when preferences are cleared, matches nothing.
                if (key != null && key.hashCode() == 1432988579 && key.equals("widget_alpha")) {
                    // The event carries only the key, so the value is re-read, with 1.0 when it is
                    // unset.
                    number = ((WidgetPrefs) this.source).prefs.getFloat("widget_alpha", 1.0f);
                    ProducerScope recorder = (ProducerScope) this.target;
                    value = Float.valueOf(number);
                    H3.t_2.m(recorder, value);
                    break;
                }
                break;
            case 1:
                if (key != null && key.hashCode() == 1000507528 && key.equals("widget_buttons_enabled")) {
                    // Boolean kinds 1 to 3 default to false when the key is absent.
                    flag = Boolean.valueOf(((WidgetPrefs) this.source).prefs.getBoolean("widget_buttons_enabled", false));
                    H3.t_2.m((ProducerScope) this.target, flag);
                    break;
                }
                break;
            case 2:
                if (key != null && key.hashCode() == -1764712033 && key.equals("floating_widget_enabled")) {
                    flag = Boolean.valueOf(((WidgetPrefs) this.source).prefs.getBoolean("floating_widget_enabled", false));
                    H3.t_2.m((ProducerScope) this.target, flag);
                    break;
                }
                break;
            case 3:
                if (key != null && key.hashCode() == 1245983717 && key.equals("widget_hide_on_youtube")) {
                    flag = Boolean.valueOf(((WidgetPrefs) this.source).prefs.getBoolean("widget_hide_on_youtube", false));
                    H3.t_2.m((ProducerScope) this.target, flag);
                    break;
                }
                break;
            case 4:
                if (key != null) {
                    String str = key;
                    // Any of the four left-tap keys rebuilds the whole LeftTapAppState from
                    // zoning, package, label and getLeftTapMode. Listeners therefore receive a
                    // complete set rather than the one changed field.
                    switch (str) {
                        case "widget_left_tap_app_label":
                        case "widget_left_tap_app_pkg":
                        case "widget_left_tap_zoning":
                        case "widget_left_tap_mode":
                            WidgetPrefs store = (WidgetPrefs) this.source;
                            boolean zoning = store.prefs.getBoolean("widget_left_tap_zoning", false);
                            String pkg = store.prefs.getString("widget_left_tap_app_pkg", "ru.yandex.yandexnavi");
                            // getString can return null for a stored null, so the built-in default
                            // package is applied again; the label below gets the same guard.
                            if (pkg == null) pkg = "ru.yandex.yandexnavi";
                            String label = store.prefs.getString("widget_left_tap_app_label", "Яндекс.Навигатор");
                            if (label == null) label = "Яндекс.Навигатор";
                            value = new app.widget.LeftTapAppState(zoning, pkg, label, store.getLeftTapMode());
                            H3.t_2.m((ProducerScope) this.target, value);
                            break;
                    }
                }
                break;
            case 5:
                if (key != null && key.hashCode() == 1449329551 && key.equals("widget_scale")) {
                    number = ((WidgetPrefs) this.source).prefs.getFloat("widget_scale", 1.0f);
                    ProducerScope recorder = (ProducerScope) this.target;
                    value = Float.valueOf(number);
                    H3.t_2.m(recorder, value);
                    break;
                }
                break;
            default:
                // The language is read from the prefs argument, defaulting to ru, and compared
                // with the current state, so an unchanged value causes no configuration update.
                if (key != null && key.hashCode() == -1816715338 && key.equals("app_language")) {
                    Object language = "ru";
                    String lang = prefs.getString(key, "ru");
                    if (lang != null) {
                        language = lang;
                    }
                    MutableState languageState = (MutableState) this.source;
                    if (!language.equals(languageState.getValue())) {
                        // Sets the JVM default locale and rewrites a copy of the activity's
                        // resource configuration before storing the new language, so languageState
                        // changes only after the resources have switched. For example, stored en
                        // against state ru switches both to en.
                        Locale locale = Locale.forLanguageTag((String) language);
                        Locale.setDefault(locale);
                        android.content.res.Resources mainRes = ((MainActivity) this.target).getResources();
                        android.content.res.Configuration config = new android.content.res.Configuration(mainRes.getConfiguration());
                        config.setLocale(locale);
                        mainRes.updateConfiguration(config, mainRes.getDisplayMetrics());
                        languageState.setValue(language);
                        break;
                    }
                }
                break;
        }
    }
}
