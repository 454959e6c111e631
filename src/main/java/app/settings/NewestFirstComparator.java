/*
 * Orders files by last-modified time, newest first, by comparing the second file's timestamp
 * against the first's.
 */
package app.settings;

import java.io.File;
import java.util.Comparator;

public final class NewestFirstComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return MiscUtils.compareNullable(((File) obj2).lastModified(), ((File) obj).lastModified());
    }
}
