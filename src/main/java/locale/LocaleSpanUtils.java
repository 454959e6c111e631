package locale;

import S0.a_2;
import S0.b_2;

import T0.d_2;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

import j3.o_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

/**
 * Builds platform LocaleLists from the Locale held by each entry of locales, keeping iteration
 * order.
 */
public final class LocaleSpanUtils {
    public static final LocaleSpanUtils INSTANCE = new LocaleSpanUtils();

    public final Object toLocaleSpan(b_2 locales) {
        ArrayList localeArray = new ArrayList(o_2.g0(locales, 10));
        Iterator it = locales.iterator();
        while (it.hasNext()) {
            localeArray.add(((a_2) it.next()).a);
        }
        Locale[] array = (Locale[]) localeArray.toArray(new Locale[0]);
        // LocaleList rejects a null entry with NullPointerException and a duplicate with
        // IllegalArgumentException. An empty locales gives an empty list.
        Locale[] localesArray = (Locale[]) Arrays.copyOf(array, array.length);
        return new LocaleSpan(new LocaleList(localesArray));
    }

    public final void applyTextLocales(d_2 paint, b_2 locales) {
        ArrayList localeArray = new ArrayList(o_2.g0(locales, 10));
        Iterator it = locales.iterator();
        while (it.hasNext()) {
            localeArray.add(((a_2) it.next()).a);
        }
        Locale[] array = (Locale[]) localeArray.toArray(new Locale[0]);
        Locale[] localesArray = (Locale[]) Arrays.copyOf(array, array.length);
        paint.setTextLocales(new LocaleList(localesArray));
    }
}
