/*
 * Writes a string followed by two ints to a Parcel, which the reader must read back in the same
 * order.
 */
package app.ipc2

import android.os.Parcel

class StringIntPairWriter(
    @JvmField val text: String,
    @JvmField val first: Int,
    @JvmField val second: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        p as Parcel
        p.writeString(text)
        p.writeInt(first)
        p.writeInt(second)
        return Unit
    }
}
