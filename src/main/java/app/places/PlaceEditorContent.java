package app.places;

import P.I1_2;
import P.M;
import P.R3_2;

import S.Z_2;

import android.content.Context;

import app.theme.AppColors;

import com.solmeto.app.data.local.entity.PlaceEntity;

/**
 * Wraps PlaceEditorCard in a card, passing all editor state through unchanged.
 */
public final class PlaceEditorContent implements w3.d_2 {
    public final PlaceEntity place;
    public final boolean editing;
    public final Z_2 nameState;
    public final R3_2 colors;
    public final double latitude;
    public final double longitude;
    public final int radius;
    public final String title;
    public final Z_2 latField;
    public final Z_2 lonField;
    public final boolean showMap;
    public final Z_2 errorState;
    public final boolean isNew;
    public final boolean canDelete;
    public final w3.a_2 saveAction;
    public final boolean saving;
    public final Context context;
    public final w3.f onAction;
    public final Double latitudeDefault;
    public final Double longitudeDefault;

    public PlaceEditorContent(PlaceEntity place, boolean editing, Z_2 nameState, R3_2 colors, double latitude, double longitude,
            int radius, String title, Z_2 latField, Z_2 lonField, boolean showMap, Z_2 errorState, boolean isNew,
            boolean canDelete, w3.a_2 saveAction, boolean saving, Context context, w3.f onAction, Double latitudeDefault,
            Double longitudeDefault) {
        this.place = place;
        this.editing = editing;
        this.nameState = nameState;
        this.colors = colors;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.title = title;
        this.latField = latField;
        this.lonField = lonField;
        this.showMap = showMap;
        this.errorState = errorState;
        this.isNew = isNew;
        this.canDelete = canDelete;
        this.saveAction = saveAction;
        this.saving = saving;
        this.context = context;
        this.onAction = onAction;
        this.latitudeDefault = latitudeDefault;
        this.longitudeDefault = longitudeDefault;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        S.p_2 composer = (S.p_2) obj;
        // Same skip rule as PlaceIconLambda. When the low two bits of the flags equal 2 and
        // composer.D() is true, composer.R() runs and nothing is emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
            composer.R();
        } else {
            F.d_2 shape = F.e_2.a(16);
            M cardColors = I1_2.i(AppColors.cardBackground, composer, 0);
            e0.q_2 modifier = androidx.compose.foundation.layout.c_2.f(e0.n_2.a, 0.9F);
            // PlaceEditorCard takes the same twenty values in the same order as this constructor.
            // Keep both lists in step when a field is added.
            PlaceEditorCard card = new PlaceEditorCard(this.place, this.editing, this.nameState, this.colors, this.latitude,
                    this.longitude, this.radius, this.title, this.latField, this.lonField, this.showMap, this.errorState,
                    this.isNew, this.canDelete, this.saveAction, this.saving, this.context, this.onAction,
                    this.latitudeDefault, this.longitudeDefault);
            I1_2.c(modifier, shape, cardColors, null, null, a0.g_2.b(-1634039479, card, composer), composer, 196614, 24);
        }
        return i3.o_2.a;
    }
}
