// Stand-in for the head unit's cluster menu Binder service (interface
// com.fenvevia.cluster.menu.sdk.IClusterMenu) that the app hands its cluster menu to: transaction 2
// takes two parallel string arrays (keys, values), answers no exception and the number of entries it
// now shows. What it was sent reads back through menu().
package standin

import android.os.Binder
import android.os.Parcel

class ClusterMenuService : Binder() {
    private val shown = LinkedHashMap<String, String>()

    @Synchronized fun menu(): Map<String, String> = LinkedHashMap(shown)

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 2) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(DESCRIPTOR)
        val keys = data.createStringArray() ?: emptyArray()
        val values = data.createStringArray() ?: emptyArray()
        if (keys.size != values.size) {
            reply?.writeException(IllegalArgumentException("keys and values differ in length"))
            return true
        }
        val n = synchronized(this) {
            shown.clear()
            for (i in keys.indices) shown[keys[i]] = values[i]
            shown.size
        }
        reply?.writeNoException()
        reply?.writeInt(n)
        return true
    }

    companion object {
        const val DESCRIPTOR = "com.fenvevia.cluster.menu.sdk.IClusterMenu"
    }
}
