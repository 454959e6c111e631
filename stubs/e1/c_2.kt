// Stands in for androidx.core.app.AppOpsManagerCompat.Api23Impl (e1.c_2), a package-private class
// used by PermissionChecker.checkPermission, which R8 inlined into app/settings/MiscUtils.kt
// (checkPermission). Each member hands on to the framework call the real one makes:
// d = permissionToOp, a = getSystemService, c = noteProxyOpNoThrow.
package e1

import android.app.AppOpsManager
import android.content.Context

object c_2 {
    @JvmStatic
    fun d(permission: String): String? = AppOpsManager.permissionToOp(permission)

    @JvmStatic
    fun <T> a(context: Context, serviceClass: Class<T>): T = context.getSystemService(serviceClass)!!

    @JvmStatic
    fun c(appOpsManager: AppOpsManager, op: String, proxiedPackageName: String): Int =
        appOpsManager.noteProxyOpNoThrow(op, proxiedPackageName)
}
