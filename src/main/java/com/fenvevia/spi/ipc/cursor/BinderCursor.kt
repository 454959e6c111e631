/*
 * Wraps a possibly null IBinder in a Parcelable that writes it as a strong binder. The nested
 * CREATOR hands reading back to BinderParcelableCreator.
 */
package com.fenvevia.spi.ipc.cursor

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

class BinderCursor {

    // Parcelable wrapper that carries a raw IBinder across processes.
    class BinderParcelable(val binder: IBinder?) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStrongBinder(binder)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BinderParcelable> = BinderParcelableCreator()
        }
    }
}
