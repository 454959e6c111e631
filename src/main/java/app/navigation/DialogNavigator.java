package app.navigation;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.NavigatorState;

import java.util.List;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.collections.CollectionsKt;

@Navigator.Name("dialog")
public final class DialogNavigator extends Navigator {
    /**
     * The navigator's state for the dialog host's effects (NavigationRunnable,
     * DialogCleanupContinuation), which are not Navigators and can't reach the protected getState().
     */
    public final NavigatorState navigatorState() {
        return getState();
    }

    @Override
    public final NavDestination createDestination() {
        ComposableLambda key = DialogNavKeys.dialogKey;
        return new DialogDestination(this);
    }

    /**
     * Adds the entries in list order; navOptions is not read.
     */
    @Override
    public final void navigate(List entries, NavOptions navOptions, Navigator.Extras navigatorExtras) {
        for (Object element : entries) {
            NavBackStackEntry backStackEntry = (NavBackStackEntry) element;
            getState().push(backStackEntry);
        }
    }

    /**
     * Pops first, then releases every entry placed after popUpTo in the list as it stands after
     * the pop.
     */
    @Override
    public final void popBackStack(NavBackStackEntry popUpTo, boolean savedState) {
        getState().popWithTransition(popUpTo, savedState);
        int index = CollectionsKt.indexOf((Iterable) getState().getTransitionsInProgress().getValue(), popUpTo);
        int i = 0;
        // Also release every entry above the popped one
        for (Object obj : (Iterable) getState().getTransitionsInProgress().getValue()) {
            int i2 = i + 1;
            if (i >= 0) {
                NavBackStackEntry entry = (NavBackStackEntry) obj;
                if (i > index) {
                    getState().markTransitionComplete(entry);
                }
                i = i2;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }
}
