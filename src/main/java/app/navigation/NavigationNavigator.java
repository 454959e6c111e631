package app.navigation;

import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.Navigator;
import androidx.navigation.NavigatorProvider;

/**
 * Registered as "navigation"; createDestination returns a new NavigationDestination.
 */
@Navigator.Name("navigation")
public final class NavigationNavigator extends NavGraphNavigator {
    @Override
    public final NavGraph createDestination() {
        return new NavigationDestination(this);
    }

    public NavigationNavigator(NavigatorProvider provider) {
        super(provider);
    }
}
