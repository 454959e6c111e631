package app.places;

import S.T_2;
import S.d_2;

import com.solmeto.app.data.local.entity.PlaceEntity;

/**
 * Initial editor field values: 0 is name, 1 is latitude, 2 is longitude, and anything else is
 * radius in metres.
 */
public final class PlaceFieldValue implements w3.a_2 {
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
                // A null place or a null name gives an empty field.
                if (placeEntity == null || (str = placeEntity.getName()) == null) {
                    str = "";
                }
                return d_2.N(str, T_2.k);
            case 1:
                PlaceEntity placeEntity2 = this.place;
                // Uses String.valueOf, so 52.5 shows as "52.5". With no place, the field is empty.
                return d_2.N(placeEntity2 != null ? String.valueOf(placeEntity2.getLat()) : "", T_2.k);
            case 2:
                PlaceEntity placeEntity3 = this.place;
                return d_2.N(placeEntity3 != null ? String.valueOf(placeEntity3.getLon()) : "", T_2.k);
            default:
                PlaceEntity placeEntity4 = this.place;
                // The toString of a boxed Integer never returns null, so only a missing place
                // falls back to "50".
                if (placeEntity4 == null || (str = Integer.valueOf(placeEntity4.getRadiusM()).toString()) == null) {
                    str = "50";
                }
                return d_2.N(str, T_2.k);
        }
    }
}
