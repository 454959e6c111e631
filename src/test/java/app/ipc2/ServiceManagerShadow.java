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
    private static final Map<String, IBinder> added = new ConcurrentHashMap<>();
    private static final Map<String, Thread> owners = new ConcurrentHashMap<>();

    @Implementation
    protected static void addService(String name, IBinder service) {
        added.put(name, service);
        owners.put(name, Thread.currentThread());
    }

    private static IBinder live(String name) {
        Thread t = owners.get(name);
        if (t != null && !t.isAlive()) { added.remove(name); owners.remove(name); }
        return added.get(name);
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
        owners.clear();
        ShadowServiceManager.reset();
    }
}
