/*
 * Serves the helper daemon's Binder calls. onTransact first checks that the serving thread still
 * runs, that the caller has the permitted uid and that the interface token matches, then picks the
 * handler by transaction code. Car property reads, writes and the FID dump go to the VehicleHal
 * instance. Task lookups, bounds, focus, windowing mode and split areas go to the TaskHost
 * instance, whose state lasts from one call to the next. Many replies open with a status int (0
 * done, -1 failed) before their payload, while some send a single flag. The dump is sent in pages:
 * a call at offset 0 takes a fresh snapshot, and later offsets read from it.
 */
package com.solmeto.app.helper;

import android.graphics.Rect;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.TaskHost;
import standin.VehicleHal;

/**
 * The helper daemon's binder (the object main registers). Every call carries the interface token
 * and must come from the uid the daemon was started for; the codes are HelperBinderProtocol's.
 * Car values go to the vehicle HAL, tasks and display areas to the task manager.
 */
public final class HelperDaemon$main$helperBinder$1 extends Binder {
    /**
     * A negative value turns the uid check off; HelperDaemon.main passes -1 when it is started
     * without a uid argument.
     */
    private final int allowedUid;
    /** The FID dump being sent in chunks: taken at offset 0, kept for the following chunks. */
    private byte[] dump = new byte[0];
    /** The daemon's main thread: the binder lives as long as the process serving it. */
    private final Thread serving = Thread.currentThread();

    /**
     * Must run on the thread that goes on to serve, because serving captures the current thread
     * when the object is built; HelperDaemon.main builds it on that thread before Looper.loop.
     */
    public HelperDaemon$main$helperBinder$1(int allowedUid) {
        this.allowedUid = allowedUid;
    }

    @Override
    public boolean isBinderAlive() {
        // Liveness follows the captured serving thread, not the Binder object, and pingBinder uses
        // the same test.
        return serving.isAlive();
    }

    @Override
    public boolean pingBinder() {
        return serving.isAlive();
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Once the serving thread has ended, every call fails with a dead-object error instead of
        // a reply.
        if (!serving.isAlive()) throw new DeadObjectException();
        // Checked before the interface token, so a call from a foreign uid is logged and answered
        // as unhandled without reading anything from data.
        if (allowedUid >= 0 && Binder.getCallingUid() != allowedUid) {
            Log.w(HelperDaemon.TAG, "refused uid " + Binder.getCallingUid());
            return false;
        }
        try {
            // enforceInterface throws SecurityException when the token differs from DESCRIPTOR;
            // that call is then answered as unhandled.
            data.enforceInterface(HelperBinderProtocol.DESCRIPTOR);
        } catch (SecurityException e) {
            return false;
        }
        // Both are process-wide instances, so tasks, globals and car values that one transaction
        // changes are seen by the next.
        TaskHost tasks = TaskHost.INSTANCE;
        VehicleHal car = VehicleHal.INSTANCE;
        switch (code) {
            case HelperBinderProtocol.TX_PING:
            case HelperBinderProtocol.TX_GET_VERSION:
                // Ping and version give the same reply: status 0, then VERSION (1).
                reply.writeInt(0);
                reply.writeInt(HelperBinderProtocol.VERSION);
                return true;
            case HelperBinderProtocol.TX_QUERY_VALUE: {
                // fid before dev
                int fid = data.readInt();
                int dev = data.readInt();
                data.readInt(); // retries: a local read does not fail transiently
                // A null read becomes status -1 with value 0. A present value gives status 0 and
                // the value, so a value of 0 alone does not mean unset.
                Integer v = car.read(dev, fid);
                reply.writeInt(v == null ? -1 : 0);
                reply.writeInt(v == null ? 0 : v);
                return true;
            }
            case HelperBinderProtocol.TX_WRITE_VALUE: {
                // Unlike the read codes, a write reads dev before fid. The reply is car.write's
                // result followed by the requested value echoed back; the property is not read
                // again.
                int dev = data.readInt();
                int fid = data.readInt();
                int value = data.readInt();
                reply.writeInt(car.write(dev, fid, value));
                reply.writeInt(value);
                return true;
            }
            case HelperBinderProtocol.TX_GET_TOP_PACKAGE: {
                TaskHost.Task top = tasks.topTask();
                reply.writeInt(top == null ? -1 : 0);
                reply.writeString(top == null ? null : top.getPkg());
                return true;
            }
            case HelperBinderProtocol.TX_GET_TOP_TASK: {
                // Read by ParcelReader kind 21: status, package, task id, display, mode, activities, visible.
                TaskHost.Task top = tasks.topTask();
                reply.writeInt(top == null ? -1 : 0);
                // Without a top task the reply holds only the -1 status.
                if (top == null) return true;
                reply.writeString(top.getPkg());
                reply.writeInt(top.getId());
                reply.writeInt(top.getDisplay());
                // The mode is written as 5 for a freeform task and 1 otherwise; the visible flag
                // after the activity count is always 1.
                reply.writeInt(top.getFreeform() ? 5 : 1);
                reply.writeInt(top.getActivityCount());
                reply.writeInt(1);
                return true;
            }
            case HelperBinderProtocol.TX_READ_BATCH: {
                // The request holds n triples of fid, dev and an ignored int. The reply echoes n,
                // then for each entry the value (0 when unset) followed by its status (-1 unset, 0
                // read). For n = 2 it is 2, v1, s1, v2, s2. A negative n skips the loop and
                // replies with n alone.
                int n = data.readInt();
                reply.writeInt(n);
                for (int i = 0; i < n; i++) {
                    int fid = data.readInt();
                    int dev = data.readInt();
                    data.readInt();
                    Integer v = car.read(dev, fid);
                    reply.writeInt(v == null ? 0 : v);
                    reply.writeInt(v == null ? -1 : 0);
                }
                return true;
            }
            case HelperBinderProtocol.TX_DUMP_FIDS: {
                int offset = data.readInt();
                // Only offset 0 refreshes the snapshot; other offsets page through the one kept
                // from the last call at 0. Before any such call the snapshot is empty.
                if (offset == 0) dump = car.dump().getBytes(StandardCharsets.UTF_8);
                byte[] all = dump;
                // A negative offset, or one past the end, gives status -1, the total length and a
                // null array. An offset equal to the length is valid and yields an empty last
                // chunk.
                if (offset < 0 || offset > all.length) {
                    reply.writeInt(-1);
                    reply.writeInt(all.length);
                    reply.writeByteArray(null);
                    return true;
                }
                // With a 40000-byte dump and 16384-byte chunks, offset 0 sends bytes 0 to 16384,
                // offset 16384 sends 16384 to 32768, and offset 32768 sends the last 7232 bytes.
                int end = Math.min(all.length, offset + HelperBinderProtocol.DUMP_CHUNK);
                reply.writeInt(0);
                reply.writeInt(all.length);
                reply.writeByteArray(Arrays.copyOfRange(all, offset, end));
                return true;
            }
            case HelperBinderProtocol.TX_GET_PID: {
                TaskHost.Task t = tasks.taskFor(data.readString());
                reply.writeInt(t == null ? -1 : 0);
                reply.writeInt(t == null ? 0 : t.getPid());
                return true;
            }
            case HelperBinderProtocol.TX_GET_TASK_STATE: {
                TaskHost.Task t = tasks.taskFor(data.readString());
                // This reply has no status int. A missing task shows as both mode flags at 0 and
                // task id -1, with display, activity count and starting state all 0.
                reply.writeInt(t != null && t.getFreeform() ? 1 : 0);
                reply.writeInt(t != null && !t.getFreeform() ? 1 : 0);
                reply.writeInt(t == null ? -1 : t.getId());
                reply.writeInt(t == null ? 0 : t.getDisplay());
                reply.writeInt(t == null ? 0 : t.getActivityCount());
                reply.writeInt(t == null ? 0 : t.getStarting());
                return true;
            }
            case HelperBinderProtocol.TX_FIND_TASK: {
                String pkg = data.readString();
                // A null package skips the lookup and counts as not found. A found task sends its
                // id, its display, its bounds as left, top, right, bottom, then 5 for freeform or
                // 1.
                TaskHost.Task t = pkg == null ? null : tasks.taskFor(pkg);
                reply.writeInt(t == null ? -1 : 0);
                if (t == null) return true;
                reply.writeInt(t.getId());
                reply.writeInt(t.getDisplay());
                reply.writeInt(t.getBounds().left);
                reply.writeInt(t.getBounds().top);
                reply.writeInt(t.getBounds().right);
                reply.writeInt(t.getBounds().bottom);
                reply.writeInt(t.getFreeform() ? 5 : 1);
                return true;
            }
            case HelperBinderProtocol.TX_SET_WINDOWING_MODE: {
                int id = data.readInt();
                int mode = data.readInt();
                int display = data.readInt();
                // Only mode 5 asks for freeform; any other value is passed as non-freeform. The
                // task id is echoed after the status.
                reply.writeInt(tasks.setMode(id, mode == 5, display) ? 0 : -1);
                reply.writeInt(id);
                return true;
            }
            case HelperBinderProtocol.TX_PUT_GLOBAL_INT: {
                String name = data.readString();
                int value = data.readInt();
                // A null name stores nothing and gives status -1; the value is echoed either way.
                if (name != null) tasks.getGlobals().put(name, value);
                reply.writeInt(name != null ? 0 : -1);
                reply.writeInt(value);
                return true;
            }
            case HelperBinderProtocol.TX_SET_TASK_BOUNDS: {
                int id = data.readInt();
                // Rect's constructor takes left, top, right, bottom, so the four ints must arrive
                // in that order.
                Rect r = new Rect(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                reply.writeInt(tasks.setBounds(id, r) ? 0 : -1);
                reply.writeInt(id);
                return true;
            }
            case HelperBinderProtocol.TX_SET_FOCUSED_TASK: {
                int id = data.readInt();
                reply.writeInt(tasks.toFront(id) ? 0 : -1);
                reply.writeInt(id);
                return true;
            }
            case HelperBinderProtocol.TX_CLOSE_TASK: {
                int id = data.readInt();
                reply.writeInt(tasks.remove(id) ? 0 : -1);
                reply.writeInt(id);
                return true;
            }
            case HelperBinderProtocol.TX_FORCE_STOP: {
                String pkg = data.readString();
                // A null package fails without calling forceStop; the second int is always 0.
                reply.writeInt(pkg != null && tasks.forceStop(pkg) ? 0 : -1);
                reply.writeInt(0);
                return true;
            }
            case HelperBinderProtocol.TX_RAISE_FREEFORM_TASK: {
                String pkg = data.readString();
                // The int between package and display is read and ignored. The single reply int is
                // 1 only when the package's task is freeform, already on the requested display,
                // and toFront succeeds; otherwise it is 0.
                data.readInt();
                int display = data.readInt();
                TaskHost.Task t = pkg == null ? null : tasks.taskFor(pkg);
                boolean raised = t != null && t.getFreeform() && t.getDisplay() == display && tasks.toFront(t.getId());
                reply.writeInt(raised ? 1 : 0);
                return true;
            }
            case HelperBinderProtocol.TX_FREEFORM_LAUNCH: {
                String pkg = data.readString();
                data.readInt();
                Rect r = new Rect(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                int display = data.readInt();
                // Rect.isEmpty is true when right <= left or bottom <= top, so (100, 100, 100,
                // 500) is refused. A refusal writes nothing, and the reply is empty.
                if (pkg == null || r.isEmpty()) {
                    Log.w(HelperDaemon.TAG, "freeform launch refused: " + pkg + " " + r);
                    return true; // an empty reply: no task
                }
                // The launch passes the host's freeform-support flag. The reply opens with the new
                // task's id, followed by four ints taken from the requested rectangle.
                TaskHost.Task t = tasks.launch(pkg, tasks.getFreeformSupported(), r, display);
                reply.writeInt(t.getId());
                reply.writeInt(r.top);
                reply.writeInt(r.bottom);
                reply.writeInt(r.left);
                reply.writeInt(r.top);
                return true;
            }
            case HelperBinderProtocol.TX_SPLIT37_AREA_INFO:
                writeAreas(reply, tasks);
                return true;
            case HelperBinderProtocol.TX_SPLIT37_SWAP:
                // One flag: 1 while the top and bottom areas are swapped.
                reply.writeInt(tasks.getSwapped() ? 1 : 0);
                return true;
            case HelperBinderProtocol.TX_SPLIT37_MOVE_TASK: {
                int id = data.readInt();
                int areaId = data.readInt();
                // A boolean comes before the optional rectangle; false leaves the task's bounds
                // unchanged.
                Rect r = data.readBoolean()
                        ? new Rect(data.readInt(), data.readInt(), data.readInt(), data.readInt()) : null;
                boolean loose = data.readBoolean();
                TaskHost.Task t = tasks.task(id);
                TaskHost.Area area = tasks.area(areaId);
                // An unknown area id falls back to the host's top area only when loose is set;
                // otherwise the move fails and replies 0.
                if (area == null && loose) area = tasks.getTop();
                boolean ok = t != null && area != null;
                if (ok) {
                    t.setAreaId(area.getId());
                    if (r != null) t.getBounds().set(r);
                }
                reply.writeInt(ok ? 1 : 0);
                return true;
            }
            case HelperBinderProtocol.TX_SPLIT37_TASK_AREA: {
                TaskHost.Task t = tasks.task(data.readInt());
                // -1 when no task has that id.
                reply.writeInt(t == null ? -1 : t.getAreaId());
                writeAreas(reply, tasks);
                writeAreas(reply, tasks);
                return true;
            }
            case HelperBinderProtocol.TX_APP_SPLIT_SUPPORTED: {
                String pkg = data.readString();
                // 1 unless the package is null or is in the unresizeable set.
                reply.writeInt(pkg != null && !tasks.getUnresizeable().contains(pkg) ? 1 : 0);
                return true;
            }
            // Unknown codes return false and write nothing, the same as for a refused caller.
            default:
                Log.w(HelperDaemon.TAG, "unknown transaction " + code);
                return false;
        }
    }

    private static void writeAreas(Parcel reply, TaskHost tasks) {
        // While the areas are swapped they trade places, so the first block written always
        // describes the area currently on top. It writes five ints: the top area's id, min and
        // max, then the bottom area's min and max. The bottom area's id is not sent.
        TaskHost.Area top = tasks.getSwapped() ? tasks.getBottom() : tasks.getTop();
        TaskHost.Area bottom = tasks.getSwapped() ? tasks.getTop() : tasks.getBottom();
        reply.writeInt(top.getId());
        reply.writeInt(top.getMin());
        reply.writeInt(top.getMax());
        reply.writeInt(bottom.getMin());
        reply.writeInt(bottom.getMax());
    }

    /** Loads a framework class the helper calls into; a missing one throws with its name. */
    public static Class<?> loadClassSafely(HelperDaemon$main$helperBinder$1 binder, String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("helper: missing framework class " + name, e);
        }
    }

    /** As loadClassSafely, but a missing class gives null (optional APIs of newer releases). */
    public static Class<?> loadClassOrNull(HelperDaemon$main$helperBinder$1 binder, String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** A log line naming the task's package (the lazy message of the task logs). */
    public static Object componentForTask(int taskId) {
        // A task id the host no longer knows is logged as gone.
        TaskHost.Task t = TaskHost.INSTANCE.task(taskId);
        return "task " + taskId + " (" + (t == null ? "gone" : t.getPkg()) + ")";
    }

    // The binder's lazy log lines (R8 lambdas; MappingFunction 19-24 calls them).
    public static Object describeTaskModeType(int mode) { return "windowing mode " + mode; }
    public static Object describeDelay(long ms) { return "delay " + ms + " ms"; }
    public static Object describeEntryState(int state) { return "entry state " + state; }
    public static Object describeTaskLabel(String label) { return "task " + label; }
    public static Object describeRemaining(long ms) { return ms + " ms left"; }
    public static Object describeState(int state) { return "state " + state; }
}
