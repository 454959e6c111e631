/*
 * Builds the initial text states for the place form. Index 0 gives the name, 1 the latitude, 2 the
 * longitude, and any other index the radius in meters. Each call returns a fresh MutableState of
 * String with structural equality.
 */
package app.places;

import androidx.compose.runtime.SnapshotStateKt;
import com.solmeto.app.data.local.entity.PlaceEntity;
import kotlin.jvm.functions.Function0;

public final class PlaceFieldValue implements Function0 {
    public final int index;
    public final PlaceEntity place;

    public PlaceFieldValue(PlaceEntity placeEntity, int i) {
        this.index = i;
        this.place = placeEntity;
    }

    @Override
    public final Object invoke() {
        String str;
        switch (this.index) {
            case 0:
                PlaceEntity placeEntity = this.place;
                // A missing place or a null name gives an empty name field.
                if (placeEntity == null || (str = placeEntity.getName()) == null) {
                    str = "";
                }
                return SnapshotStateKt.mutableStateOf(str, SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                PlaceEntity placeEntity2 = this.place;
                // String.valueOf prints Double as Java does, so 52.52 stays 52.52 but 0.0001
                // becomes 1.0E-4. A new place gets an empty field.
                return SnapshotStateKt.mutableStateOf(placeEntity2 != null ? String.valueOf(placeEntity2.getLat()) : "", SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                PlaceEntity placeEntity3 = this.place;
                return SnapshotStateKt.mutableStateOf(placeEntity3 != null ? String.valueOf(placeEntity3.getLon()) : "", SnapshotStateKt.structuralEqualityPolicy());
            default:
                PlaceEntity placeEntity4 = this.place;
                // A new place starts the radius field at 50; an existing one shows getRadiusM(),
                // so 120 becomes 120.
                if (placeEntity4 == null || (str = Integer.valueOf(placeEntity4.getRadiusM()).toString()) == null) {
                    str = "50";
                }
                return SnapshotStateKt.mutableStateOf(str, SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
