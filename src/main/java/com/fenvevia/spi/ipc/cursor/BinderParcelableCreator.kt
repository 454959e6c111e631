/*
 * Rebuilds BinderParcelable by reading back the strong binder that writeToParcel wrote. It also
 * allocates null-filled arrays of it.
 */
package com.fenvevia.spi.ipc.cursor

import android.os.Parcel
import android.os.Parcelable

class BinderParcelableCreator : Parcelable.Creator<BinderCursor.BinderParcelable> {
    override fun createFromParcel(source: Parcel) =
        BinderCursor.BinderParcelable(source.readStrongBinder())
    override fun newArray(size: Int): Array<BinderCursor.BinderParcelable?> = arrayOfNulls(size)
}
