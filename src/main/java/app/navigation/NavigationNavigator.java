package app.navigation;

import K1.F_2;
import K1.H_2;

/**
 * Registered as "navigation"; both factory methods return a new NavigationDestination.
 */
@F_2("navigation")
public final class NavigationNavigator extends K1.z_2 {
    @Override
    public final K1.u_2 a() {
        return new NavigationDestination(this);
    }

    @Override
    public final K1.x_2 g_3() {
        return new NavigationDestination(this);
    }

    public NavigationNavigator(H_2 provider) {
        super(provider);
    }
}
