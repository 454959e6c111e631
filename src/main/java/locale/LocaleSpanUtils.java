/*
 * Converts a Compose LocaleList into Android platform locales, either as a LocaleSpan for styled
 * text or set directly on a text paint. Both methods build the same Locale array, in list order.
 */
package locale;

import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.platform.AndroidTextPaint;

import android.text.style.LocaleSpan;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public final class LocaleSpanUtils {
    public static final LocaleSpanUtils INSTANCE = new LocaleSpanUtils();

    public final Object toLocaleSpan(LocaleList locales) {
        // LocaleList is a Collection, so the list is presized to its locale count; 10 is used only
        // when the size is unknown.
        ArrayList localeArray = new ArrayList(CollectionsKt.collectionSizeOrDefault(locales, 10));
        Iterator it = locales.iterator();
        while (it.hasNext()) {
            localeArray.add(((androidx.compose.ui.text.intl.Locale) it.next()).getPlatformLocale());
        }
        Locale[] array = (Locale[]) localeArray.toArray(new Locale[0]);
        Locale[] localesArray = Arrays.copyOf(array, array.length);
        // The android.os.LocaleList constructor throws IllegalArgumentException if a locale
        // repeats, so duplicates in the Compose list make this call fail.
        return new LocaleSpan(new android.os.LocaleList(localesArray));
    }

    public final void applyTextLocales(AndroidTextPaint paint, LocaleList locales) {
        ArrayList localeArray = new ArrayList(CollectionsKt.collectionSizeOrDefault(locales, 10));
        Iterator it = locales.iterator();
        while (it.hasNext()) {
            localeArray.add(((androidx.compose.ui.text.intl.Locale) it.next()).getPlatformLocale());
        }
        Locale[] array = (Locale[]) localeArray.toArray(new Locale[0]);
        Locale[] localesArray = Arrays.copyOf(array, array.length);
        // The same duplicate rule applies here, and an empty list is passed on as an empty
        // platform list.
        paint.setTextLocales(new android.os.LocaleList(localesArray));
    }
}
