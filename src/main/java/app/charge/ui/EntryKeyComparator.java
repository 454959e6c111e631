/*
 * Compares two Map.Entry objects by their String keys through MiscUtils.compareNullable, for use
 * with any sort that takes a Comparator.
 */
package app.charge.ui;

import app.settings.MiscUtils;
import java.util.Comparator;
import java.util.Map;

public final class EntryKeyComparator implements Comparator {
    public final int kind;

    public EntryKeyComparator(int kind) {
        this.kind = kind;
    }

    // Orders map entries by key, descending.
    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The second entry's key is passed first, which reverses the order compareNullable
                // gives. Both kinds run identical code.
                return MiscUtils.compareNullable((String) ((Map.Entry) obj2).getKey(), (String) ((Map.Entry) obj).getKey());
            default:
                return MiscUtils.compareNullable((String) ((Map.Entry) obj2).getKey(), (String) ((Map.Entry) obj).getKey());
        }
    }
}
