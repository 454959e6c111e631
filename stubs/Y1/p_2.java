// Stands in for the private top-level values of WorkManager's WorkDatabasePathHelper.kt
// (androidx.work.impl.WorkDatabasePathHelperKt), which R8 had opened up as Y1.p_2:
// a = TAG (Logger.tagWithPrefix("WrkDbPathHelper")), b = DATABASE_EXTRA_FILES. The WorkManager
// database migration R8 inlined into app/settings/MiscUtils.kt reads them; each is the library's own
// value, read reflectively.
package Y1;

import androidx.work.impl.WorkDatabasePathHelperKt;

import java.lang.reflect.Field;

public final class p_2 {
    private p_2() {
    }

    public static final String a = (String) read("TAG");

    public static final String[] b = (String[]) read("DATABASE_EXTRA_FILES");

    private static Object read(String name) {
        try {
            Field field = WorkDatabasePathHelperKt.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
