/*
 * Four composable bodies, one per index, each passing one string resource, looked up with
 * stringResource, to W3_2.b. The second argument carries the change flags that decide whether the
 * body may be skipped. The shared instances ICON_0 to ICON_3 are the ones ComposableCache wraps.
 */
package app.places;

import P.W3_2;

import androidx.compose.ui.res.StringResources_androidKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class PlaceIconLambda implements Function2 {
    /**
     * Singletons for indexes 0 to 3, so callers share these instances instead of allocating new
     * ones.
     */
    public static final PlaceIconLambda ICON_0 = new PlaceIconLambda(0);
    public static final PlaceIconLambda ICON_1 = new PlaceIconLambda(1);
    public static final PlaceIconLambda ICON_2 = new PlaceIconLambda(2);
    public static final PlaceIconLambda ICON_3 = new PlaceIconLambda(3);
    /**
     * index is fixed at construction and picks the branch, and with it the resource id, on every
     * invoke.
     */
    public final int index;

    public PlaceIconLambda(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Indexes 0, 1 and 2 have their own branches; every other value, including 3 and negative
        // numbers, takes the default branch.
        switch (this.index) {
            case 0: {
                Composer composer = (Composer) obj;
                // The content is skipped through composer.skipToGroupEnd() only when the low two
                // bits of the second argument equal 2 and composer.getSkipping() is true. Flags 6
                // skip, because 6 & 3 = 2. Flags 7 draw.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // stringResource reads the string for the current configuration, so the text
                    // follows the active locale. The other arguments are zeros, nulls and false,
                    // passed as they stand.
                    W3_2.b(StringResources_androidKt.stringResource(2131559164, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Cases 1 and 2 and the default branch repeat case 0's skip test and differ only in
            // the resource id.
            case 1: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    W3_2.b(StringResources_androidKt.stringResource(2131559162, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    W3_2.b(StringResources_androidKt.stringResource(2131559163, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    W3_2.b(StringResources_androidKt.stringResource(2131559165, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
