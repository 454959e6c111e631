package app.places;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Holds countRulesUsingPlaces' locals across suspension points for PlaceViewModel.
 */
public final class PagingState extends p3.c_2 {
    public PlaceViewModel savedViewModel;
    public LinkedHashMap firstMap;
    public Iterator iterator;
    public LinkedHashMap secondMap;
    public Object current;
    public Object result;
    public int label;
    public final PlaceViewModel viewModel;

    public PagingState(PlaceViewModel placeViewModel, n3.c_2 continuation) {
        super(continuation);
        this.viewModel = placeViewModel;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resumed call, so countRulesUsingPlaces continues
        // from this saved state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return PlaceViewModel.countRulesUsingPlaces(this.viewModel, null, this);
    }
}
