/*
 * Card content for a place editor, run as a composable function of a Composer and change flags. It
 * captures every value the form needs: the place, the text-field states, coordinates, radius,
 * flags for editing, saving and deletion, and callbacks. It hands them unchanged to
 * PlaceEditorCard, which becomes the card's body through rememberComposableLambda. Itself it sets
 * only the card's shape, colors and width.
 */
package app.places;

import P.I1_2;

import android.content.Context;

import com.solmeto.app.ui.theme.AppColors;

import com.solmeto.app.data.local.entity.PlaceEntity;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.TextFieldColors;

public final class PlaceEditorContent implements Function2 {
    /**
     * Each captured value is passed through untouched; invoke reads none of them except to build
     * PlaceEditorCard.
     */
    public final PlaceEntity place;
    public final boolean editing;
    /**
     * These MutableStates are the same objects the creator holds, so edits made in the card are
     * visible to it.
     */
    public final MutableState nameState;
    public final TextFieldColors colors;
    public final double latitude;
    public final double longitude;
    public final int radius;
    public final String title;
    public final MutableState latField;
    public final MutableState lonField;
    public final boolean showMap;
    public final MutableState errorState;
    public final boolean isNew;
    public final boolean canDelete;
    public final Function0 saveAction;
    public final boolean saving;
    public final Context context;
    public final Function5 onAction;
    /**
     * Boxed Doubles, unlike latitude and longitude, so they may be null; they are forwarded as
     * they are.
     */
    public final Double latitudeDefault;
    public final Double longitudeDefault;

    public PlaceEditorContent(PlaceEntity place, boolean editing, MutableState nameState, TextFieldColors colors, double latitude, double longitude,
            int radius, String title, MutableState latField, MutableState lonField, boolean showMap, MutableState errorState, boolean isNew,
            boolean canDelete, Function0 saveAction, boolean saving, Context context, Function5 onAction, Double latitudeDefault,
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
        Composer composer = (Composer) obj;
        // Same skip rule as PlaceIconLambda. When the low two bits of the flags equal 2 and
        // composer.getSkipping() is true, composer.skipToGroupEnd() runs and nothing is emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // RoundedCornerShape(Int) takes dp, so every corner is rounded by 16 dp.
            RoundedCornerShape shape = RoundedCornerShapeKt.RoundedCornerShape(16);
            CardColors cardColors = I1_2.i(AppColors.cardBackground, composer, 0);
            // Takes 90 percent of the incoming max width, so a 400 dp wide space gives a 360 dp
            // card.
            Modifier modifier = SizeKt.fillMaxWidth(Modifier.Companion, 0.9F);
            // A new PlaceEditorCard is built on each composition that is not skipped.
            // rememberComposableLambda keeps one lambda for the key and swaps in this body, so
            // Card receives a stable function object.
            PlaceEditorCard card = new PlaceEditorCard(this.place, this.editing, this.nameState, this.colors, this.latitude,
                    this.longitude, this.radius, this.title, this.latField, this.lonField, this.showMap, this.errorState,
                    this.isNew, this.canDelete, this.saveAction, this.saving, this.context, this.onAction,
                    this.latitudeDefault, this.longitudeDefault);
            // The two nulls leave Card's elevation and border at their defaults.
            CardKt.Card(modifier, shape, cardColors, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(-1634039479, true, card, composer, 0), composer, 196614, 24);
        }
        return Unit.INSTANCE;
    }
}
