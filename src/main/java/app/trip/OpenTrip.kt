/*
 * Holds the starting snapshot of a trip in progress: start time plus state of charge, mileage and
 * cumulative energy, each of which may be unknown. Value equality, hashing and a readable text
 * form are written out by hand.
 */
package app.trip

class OpenTrip(val startTs: Long, val startSoc: Int?, val startMileage: Double?, val startTotalElec: Double?) {

    override fun equals(other: Any?): Boolean {
        // Identity short-circuits to true; otherwise all four fields must match, with two nulls
        // counting as equal.
        if (!(this === other)) {
            if ((other is OpenTrip)) {
                if (!(this.startTs == other.startTs)) return false
                if (!(this.startSoc == other.startSoc)) return false
                if (!(this.startMileage == other.startMileage)) return false
                if (!(this.startTotalElec == other.startTotalElec)) return false
            } else return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Nulls hash as 0 and each field is folded in with factor 31, so equal objects hash
        // equally.
        var result = startTs.hashCode() * 31 + (if ((startSoc == null)) 0 else startSoc.hashCode())
        result = result * 31 + (if ((startMileage == null)) 0 else startMileage.hashCode())
        result = result * 31 + (if ((startTotalElec == null)) 0 else startTotalElec.hashCode())
        return result
    }

    override fun toString(): String {
        return ((((((("Open(startTs=" + this.startTs) + ", startSoc=") + this.startSoc) + ", startMileage=") + this.startMileage) + ", startTotalElec=") + this.startTotalElec) + ")"
    }
}
