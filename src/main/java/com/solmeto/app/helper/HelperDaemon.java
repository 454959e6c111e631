package com.solmeto.app.helper;

import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

import standin.TaskHost;
import standin.VehicleHal;

/**
 * The privileged helper process. The app starts it over adb
 * ({@code app_process ... com.solmeto.app.helper.HelperDaemon <uid>}); it registers its binder
 * with the service manager under {@link HelperBinderProtocol#SERVICE_NAME} and serves the app's
 * uid only until it is killed.
 */
public final class HelperDaemon {
    static final String TAG = "SolmetoHelper";

    private HelperDaemon() {
    }

    public static void main(String[] args) {
        int allowedUid = args.length > 0 ? Integer.parseInt(args[0]) : -1;
        if (Looper.myLooper() == null) Looper.prepare();
        HelperDaemon$main$helperBinder$1 helperBinder = new HelperDaemon$main$helperBinder$1(allowedUid);
        if (!register(HelperBinderProtocol.SERVICE_NAME, helperBinder)) {
            Log.e(TAG, "could not register " + HelperBinderProtocol.SERVICE_NAME);
            return;
        }
        Log.i(TAG, "helper up, serving uid " + allowedUid);
        Looper.loop();
    }

    /** android.os.ServiceManager.addService is hidden: reached through reflection. */
    static boolean register(String name, IBinder binder) {
        try {
            Class<?> sm = Class.forName("android.os.ServiceManager");
            Method add = sm.getMethod("addService", String.class, IBinder.class);
            add.invoke(null, name, binder);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "addService failed: " + e);
            return false;
        }
    }

    /** A log line for one FID of device 0 (the lazy message of the dump and read logs). */
    public static Object valueFor(int fid) {
        Integer v = VehicleHal.INSTANCE.read(0, fid);
        return "fid " + fid + " = " + (v == null ? "unset" : v.toString());
    }

    /**
     * Calls on the listener proxies the helper hands to system services (task stack listeners):
     * Object's own methods are answered, every callback is logged and returns nothing.
     */
    public static Object handleProxyCall(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return args != null && args.length == 1 && args[0] == proxy;
            case "toString":
                return "HelperListener@" + Integer.toHexString(System.identityHashCode(proxy));
            default:
                TaskHost.Task top = TaskHost.INSTANCE.topTask();
                Log.d(TAG, method.getName() + " (top " + (top == null ? "none" : top.getPkg()) + ")");
                return null;
        }
    }
}
