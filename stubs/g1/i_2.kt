// Stands in for androidx.core.content.res.ResourcesCompat.Api23Impl (g1.i_2), a package-private
// class: b(resources, id, theme) = Api23Impl.getColorStateList, which hands on to
// Resources.getColorStateList(id, theme) as it does.
package g1

import android.content.res.ColorStateList
import android.content.res.Resources

object i_2 {
    @JvmStatic
    fun b(resources: Resources, id: Int, theme: Resources.Theme?): ColorStateList =
        resources.getColorStateList(id, theme)
}
