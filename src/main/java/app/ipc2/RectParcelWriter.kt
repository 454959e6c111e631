/*
 * Writes a request id, a result code, four rectangle edges and a visibility flag to a Parcel as
 * seven ints, in that order.
 */
package app.ipc2

import android.graphics.Rect
import android.os.Parcel

class RectParcelWriter(
    @JvmField val requestId: Int,
    @JvmField val resultCode: Int,
    @JvmField val bounds: Rect?,
    @JvmField val visible: Boolean,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        p as Parcel
        p.writeInt(requestId)
        p.writeInt(resultCode)
        // A null bounds writes four zeros, so the reader still gets seven ints.
        p.writeInt(bounds?.left ?: 0)
        p.writeInt(bounds?.top ?: 0)
        p.writeInt(bounds?.right ?: 0)
        p.writeInt(bounds?.bottom ?: 0)
        p.writeInt(if (visible) 1 else 0)
        return Unit
    }
}
