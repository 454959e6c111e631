/*
 * Adapts ServiceConnection callbacks to a CompletableDeferred, so a coroutine can await the bound
 * IBinder, or null when the service returns no binding.
 */
package app.cluster;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import kotlinx.coroutines.CompletableDeferred;

public final class ServiceConnectionBridge implements ServiceConnection {
    public final CompletableDeferred callback;

    public ServiceConnectionBridge(CompletableDeferred trampoline) {
        this.callback = trampoline;
    }

    @Override
    public final void onNullBinding(ComponentName name) {
        // A CompletableDeferred completes once; a later call to either callback returns false and
        // leaves the first value in place.
        this.callback.complete(null);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.callback.complete(binder);
    }

    /**
     * Disconnection is ignored, so an already completed deferred keeps its binder.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
