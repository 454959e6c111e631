/*
 * Continuation frame for the suspending PlaceViewModel.countRulesUsingPlaces. Between suspensions
 * it holds that function's two maps, its iterator, the current element, the view model and the
 * resume label.
 */
package app.places;

import java.util.Iterator;
import java.util.LinkedHashMap;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PagingState extends ContinuationImpl {
    public PlaceViewModel savedViewModel;
    public LinkedHashMap firstMap;
    public Iterator iterator;
    public LinkedHashMap secondMap;
    public Object current;
    public Object result;
    public int label;
    public final PlaceViewModel viewModel;

    public PagingState(PlaceViewModel placeViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = placeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Following the usual Kotlin state-machine pattern, the sign bit marks this as a
        // resumption, so countRulesUsingPlaces reuses this frame and continues from label.
        this.label |= Integer.MIN_VALUE;
        // result keeps the resumed value for the function to read, and null is passed as its
        // second argument.
        return PlaceViewModel.countRulesUsingPlaces(this.viewModel, null, this);
    }
}
