/*
 * Checks an array of permission names for the current application: whether all are granted, and
 * whether any is reported by the package manager as revoked by the user. isAnyPermissionRevoked
 * calls the semIsPermissionRevokedByUserFixed extension first, and if that method is missing at
 * runtime it falls back to a reflective lookup on the PackageManager class. Both revocation checks
 * return true at the first revoked permission, and they return false for an empty array or when
 * any other exception is logged.
 */
package app.di

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import app.stubs.semIsPermissionRevokedByUserFixed

class PermissionChecker(private val application: Application) {
    companion object {
        private const val TAG = "PermissionChecker"
    }

    // Fallback when the Samsung API is missing: looks up the platform method by reflection.
    fun isAnyPermissionRevokedReflective(
        permissions: Array<String>,
        packageManager: PackageManager,
    ): Boolean {
        try {
            Logger.debug(TAG, "${Build.MODEL} ${Build.VERSION.SDK_INT}")
            // Throws NoSuchMethodException when the runtime PackageManager class has no such
            // public method, which the catch below logs before returning false.
            val isPermissionRevokedByUserFixed = packageManager.javaClass.getMethod(
                "isPermissionRevokedByUserFixed",
                String::class.java, String::class.java
            )
            permissions.forEach {
                if (isPermissionRevokedByUserFixed.invoke(
                        packageManager,
                        it,
                        application.packageName
                    ) as Boolean
                ) return true
            }
        } catch (e: Exception) {
            Logger.error(TAG, "$e", e)
        }
        return false
    }

    fun isAnyPermissionRevoked(permissions: Array<String>): Boolean {
        val packageManager = application.packageManager
        try {
            permissions.forEach {
                if (packageManager.semIsPermissionRevokedByUserFixed(
                        it,
                        application.packageName
                    )
                ) return true
            }
        } catch (e: NoSuchMethodError) {
            // Only the two missing-method failures take the reflective path; any other exception
            // falls through and yields false.
            Logger.error(TAG, "$e", e)
            return isAnyPermissionRevokedReflective(permissions, packageManager)
        } catch (e: NoSuchMethodException) {
            Logger.error(TAG, "$e", e)
            return isAnyPermissionRevokedReflective(permissions, packageManager)
        } catch (e: Exception) {
            Logger.error(TAG, "$e", e)
        }
        return false
    }

    /**
     * Returns true for an empty array and stops at the first permission that is not granted.
     */
    fun hasAllPermissions(permissions: Array<String>): Boolean {
        permissions.forEach {
            if (application.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED)
                return false
        }
        return true
    }
}
