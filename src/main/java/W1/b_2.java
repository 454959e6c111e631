/*
 * Lays out a Parcel as length-prefixed field records for VersionedParcel. setOutputField opens
 * each record with a length slot and the field id, and fills in the previous record's length when
 * the next record starts. readField walks record headers from offset j until it reaches or passes
 * the wanted id. createSubParcel builds a child over the same Parcel that shares the three caches.
 */
package W1;

import android.os.Parcel;
import android.util.SparseIntArray;

import com.solmeto.app.data.local.dao.DaoUtilsKt;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

public final class b_2 extends VersionedParcel {
    /**
     * Maps each field id to the offset of that record's length slot, so the slot can be filled in
     * later.
     */
    public final SparseIntArray d = new SparseIntArray();
    /**
     * Id of the record being written; -1 means no record is open yet, so the first setOutputField
     * has no length to fill in.
     */
    public int i = -1;
    /**
     * Id of the last record header read; it starts at -1 so no request matches before a header has
     * been read.
     */
    public int k = -1;
    public final Parcel e;
    public final int f;
    public final int g;
    /**
     * Offset of the next record header to read; it starts at f and grows by each record's stored
     * length.
     */
    public int j;
    public final String h;

    public b_2(Parcel parcel) {
        // Covers the Parcel from its current position to its data size, with an empty prefix and
        // three new empty caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(0), new ArrayMap(0), new ArrayMap(0));
    }

    public b_2(Parcel parcel, int startPosition, int endPosition, String prefix, ArrayMap lookups, ArrayMap data, ArrayMap reads) {
        super(lookups, data, reads);
        this.e = parcel;
        this.f = startPosition;
        this.g = endPosition;
        this.j = startPosition;
        this.h = prefix;
    }

    @Override
    public final b_2 createSubParcel() {
        Parcel parcel = this.e;
        int localStart = parcel.dataPosition();
        // The child ends where the next unread record starts, or at g if no header has been read
        // yet (j still equals f).
        int localEnd = this.j == this.f ? this.g : this.j;
        // The child's prefix comes from h and two spaces, via DaoUtilsKt.appendStrings.
        String localPrefix = DaoUtilsKt.appendStrings(new StringBuilder(), this.h, "  ");
        ArrayMap localLookups = this.mReadCache;
        ArrayMap localData = this.mWriteCache;
        ArrayMap localReads = this.mParcelizerCache;
        return new b_2(parcel, localStart, localEnd, localPrefix, localLookups, localData, localReads);
    }

    @Override
    public final boolean readField(int requestedKey) {
        while (true) {
            if (this.j >= this.g) {
                // At or past the region end no header is read, so the answer depends only on the
                // last id seen.
                return this.k == requestedKey;
            } else if (this.k == requestedKey) {
                return true;
            } else if (String.valueOf(this.k).compareTo(String.valueOf(requestedKey)) > 0) {
                return false;
            } else {
                // Each pass reads a header at j and moves j on by the stored length, which leaves
                // the parcel just after the header, at the start of that record's payload.
                this.e.setDataPosition(this.j);
                int size = this.e.readInt();
                this.k = this.e.readInt();
                this.j += size;
            }
        }
    }

    @Override
    public final void setOutputField(int key) {
        Parcel dest = this.e;
        if (this.i >= 0) {
            SparseIntArray map = this.d;
            int howMuchWeWrote = map.get(this.i);
            int startOfNextRecord = dest.dataPosition();
            // The value taken from d is the start of the previous record; if that record starts at
            // 100 and the position is now 120, 20 is written there, counting its two 4-byte header
            // ints.
            dest.setDataPosition(howMuchWeWrote);
            dest.writeInt(startOfNextRecord - howMuchWeWrote);
            // Returning to the end keeps later writes from landing on the record that was just
            // closed.
            dest.setDataPosition(startOfNextRecord);
        }

        this.i = key;
        // The start is saved before the header is written, so the next call can find this record's
        // length slot.
        this.d.put(key, dest.dataPosition());
        dest.writeInt(0); // placeholder, designates how long this is
        dest.writeInt(key); // the field id
    }
}
