// Stands in for androidx.core.app.AppOpsManagerCompat.Api29Impl (e1.d_2), a package-private class
// used by AppOpsManagerCompat.checkOrNoteProxyOp, which R8 inlined (within
// PermissionChecker.checkPermission) into app/settings/MiscUtils.kt (checkPermission). Each member
// hands on to the framework call the real one makes: c = getSystemService(AppOpsManager),
// a = checkOpNoThrow, b = getOpPackageName.
package e1

import android.app.AppOpsManager
import android.content.Context

object d_2 {
    @JvmStatic
    fun c(context: Context): AppOpsManager = context.getSystemService(AppOpsManager::class.java)!!

    @JvmStatic
    fun a(appOpsManager: AppOpsManager, op: String, uid: Int, packageName: String): Int =
        appOpsManager.checkOpNoThrow(op, uid, packageName)

    @JvmStatic
    fun b(context: Context): String = context.opPackageName
}
