// Stands in for the private AndroidContentCaptureManager.ViewTranslationHelperMethods.doTranslation
// (sparse.SparseUpdates.apply) of Compose UI, which the runnable posted by
// onVirtualViewTranslationResponses, merged by R8 into app/tasks/DispatchRunnable.kt, calls. It
// calls the real one reflectively. (sparse.SparseUpdateTarget is
// androidx.compose.ui.contentcapture.AndroidContentCaptureManager.)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package sparse

import android.util.LongSparseArray
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager

object SparseUpdates {
    @JvmStatic
    fun apply(contentCaptureManager: AndroidContentCaptureManager, response: LongSparseArray<*>) {
        val helper = Class.forName(
            "androidx.compose.ui.contentcapture.AndroidContentCaptureManager\$ViewTranslationHelperMethods"
        )
        val method = helper.getDeclaredMethod(
            "doTranslation", AndroidContentCaptureManager::class.java, LongSparseArray::class.java
        )
        method.isAccessible = true
        method.invoke(helper.getDeclaredField("INSTANCE").get(null), contentCaptureManager, response)
    }
}
