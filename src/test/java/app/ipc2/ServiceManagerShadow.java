package app.ipc2;

import android.os.IBinder;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * Robolectric's service manager drops addService; this one keeps what a process registers and
 * forgets it when the registering process (thread) has died, as servicemanager does.
 */
@Implements(className = "android.os.ServiceManager", isInAndroidSdk = false)
public class ServiceManagerShadow extends ShadowServiceManager {
    /** A registration: the binder and the process (thread) that added it, kept and dropped as one. */
    private record Added(IBinder binder, Thread owner) {}

    private static final Map<String, Added> added = new ConcurrentHashMap<>();

    @Implementation
    protected static void addService(String name, IBinder service) {
        added.put(name, new Added(service, Thread.currentThread()));
    }

    private static IBinder live(String name) {
        Added a = added.get(name);
        // Only this registration goes: a process that registers meanwhile keeps its own.
        if (a != null && !a.owner().isAlive()) { added.remove(name, a); return null; }
        return a == null ? null : a.binder();
    }

    @Implementation
    protected static IBinder getService(String name) {
        IBinder b = live(name);
        return b != null ? b : ShadowServiceManager.getService(name);
    }

    @Implementation
    protected static IBinder checkService(String name) {
        return getService(name);
    }

    @Implementation
    protected static String[] listServices() {
        ArrayList<String> names = new ArrayList<>();
        for (String n : added.keySet()) if (live(n) != null) names.add(n);
        return names.toArray(new String[0]);
    }

    @Resetter
    public static void resetAdded() {
        added.clear();
        ShadowServiceManager.reset();
    }
}
