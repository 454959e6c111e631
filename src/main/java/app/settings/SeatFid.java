/*
 * Value object holding a name and two ints, dev and fid. Equality, hashing and the text form all
 * use all three fields.
 */
package app.settings;

public final class SeatFid {
    public final int dev;
    public final int fid;
    public final String name;

    public SeatFid(String name, int dev, int fid) {
        this.name = name;
        this.dev = dev;
        this.fid = fid;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeatFid)) {
            return false;
        }
        SeatFid that = (SeatFid) other;
        String str = that.name;
        // Both equals and hashCode dereference name, so a null name throws NullPointerException
        // there.
        if (!this.name.equals(str)) {
            return false;
        }
        if (this.dev != that.dev) {
            return false;
        }
        if(this.fid == that.fid) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With name hash h, dev 2 and fid 5, the result is (2 + 31h) * 31 + 5, which is 961h + 67.
        return (Integer.hashCode(this.dev) + this.name.hashCode() * 31) * 31 + Integer.hashCode(this.fid);
    }

    @Override
    public final String toString() {
        // Produces text such as SeatFid(name=x, dev=2, fid=5).
        StringBuilder key = new StringBuilder("SeatFid(name=").append(this.name).append(", dev=").append(this.dev).append(", fid=");
        String str = key.append(this.fid).append(")").toString();
        return str;
    }
}
