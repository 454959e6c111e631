package app.navigation;

/**
 * NavigationNavigator creates it; it adds nothing to K1.x_2.
 */
public final class NavigationDestination extends K1.x_2 {
    public NavigationDestination(K1.z_2 provider) {
        super(provider);
    }
}
