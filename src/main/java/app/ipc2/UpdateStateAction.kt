package app.ipc2

import android.os.Parcel

/** Writes a switch's new state into a helper request as 1 or 0 ([kind] 0: the native-assistant switch). */
class UpdateStateAction(@JvmField val kind: Int, @JvmField val value: Boolean) : (Parcel) -> Unit {
    override fun invoke(p: Parcel) {
        p.writeInt(if (value) 1 else 0)
    }
}
