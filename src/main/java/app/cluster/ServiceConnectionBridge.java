package app.cluster;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionBridge implements ServiceConnection {
    public final F3.q_2 callback;

    public ServiceConnectionBridge(F3.q_2 trampoline) {
        this.callback = trampoline;
    }

    @Override
    public final void onNullBinding(ComponentName name) {
        // A null binding reaches the callback as null, so it must accept a null binder.
        this.callback.S(null);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.callback.S(binder);
    }

    /**
     * Disconnects are not forwarded to the callback.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
