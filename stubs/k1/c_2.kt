// Stands in for androidx.core.os.BundleApi21ImplKt (k1.c_2), a package-private class used by
// bundleOf, which R8 inlined into app/settings/CommandUtil.kt: a = putSize, b = putSizeF, each handing
// on to the Bundle call the real one makes.
package k1

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object c_2 {
    @JvmStatic
    fun a(bundle: Bundle, key: String, value: Size) = bundle.putSize(key, value)

    @JvmStatic
    fun b(bundle: Bundle, key: String, value: SizeF) = bundle.putSizeF(key, value)
}
