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

    // The daemon's lazy log lines (R8 lambdas; DeferredValue 16/17 and MappingFunction 8-18 call them).

    /** The task on top, as the proxy calls log it. */
    public static Object currentState() {
        TaskHost.Task top = TaskHost.INSTANCE.topTask();
        return "top " + (top == null ? "none" : top.getPkg());
    }

    /** Whether the helper's binder is registered with the service manager. */
    public static Object currentStatus() {
        Object b = null;
        try {
            b = Class.forName("android.os.ServiceManager").getMethod("getService", String.class)
                    .invoke(null, HelperBinderProtocol.SERVICE_NAME);
        } catch (Exception ignored) {
        }
        return "helper " + (b != null ? "up" : "down");
    }

    public static Object describeError(Throwable t) { return "failed: " + t; }
    public static Object describeOpcode(int code) { return "transaction " + code; }
    public static Object describeResult(int status) { return "status " + status; }
    public static Object describeLength(long bytes) { return bytes + " bytes"; }
    public static Object describePkg(int uid) { return "uid " + uid; }
    public static Object describeAppName(String pkg) { return "package " + pkg; }
    public static Object describeCount(int n) { return n + " tasks"; }
    public static Object describeTime(int ms) { return ms + " ms"; }
    public static Object describeAt(long at) { return "at " + at; }
    public static Object describeAppType(int type) { return "activity type " + type; }
    public static Object describeStamp(long stamp) { return "stamp " + stamp; }

    // Two-argument log lines (R8 lambdas; F3.t_2 kinds 14-18 call them).
    public static Object collectLine(String label, java.util.List<?> lines) { return label + ": " + android.text.TextUtils.join(", ", lines); }
    public static Object bufferedLines(String label, java.util.List<?> lines) { return label + " (" + lines.size() + " lines)"; }
    public static Object helperError(String message, Throwable t) { return message + ": " + t; }
    public static Object helperInfo(String key, String value) { return key + "=" + value; }
    public static Object wirelessLog(String message, Throwable t) { return "wireless adb " + message + ": " + t; }
}
