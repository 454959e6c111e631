package app.navigation;

/**
 * NavigationNavigator creates it; it adds nothing to NavGraph.
 */
public final class NavigationDestination extends androidx.navigation.NavGraph {
    public NavigationDestination(androidx.navigation.NavGraphNavigator provider) {
        super(provider);
    }
}
