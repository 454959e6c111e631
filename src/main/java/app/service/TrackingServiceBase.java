package app.service;

import android.app.Service;

import com.solmeto.app.ServiceComponentImpl;
import com.solmeto.app.service.TrackingService;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class TrackingServiceBase extends Service implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Double-checked locking. The volatile field ensures the unlocked check sees a fully built
     * manager.
     */
    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag stops a second injection if onCreate runs again. Injection happens before
        // super.onCreate, so fields are set first.
        if (!injected) {
            injected = true;
            ServiceComponent component = (ServiceComponent) generatedComponent();
            TrackingService service = (TrackingService) UnsafeCasts.unsafeCast(this);
            ((ServiceComponentImpl) component).inject(service);
        }
        super.onCreate();
    }
}
