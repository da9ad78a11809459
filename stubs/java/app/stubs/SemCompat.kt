// Stand-in for the Samsung-only ("sem"/"sesl") members that One UI adds to framework and AndroidX
// classes (View, PackageManager, Configuration, UserHandle, RecyclerView, AppBarLayout); no class can add them,
// so each call goes through the helper of the same name here. Each behaves as on a device without
// the feature. Kotlin calls stay as written (extension + import); Java calls SemCompat.x(receiver, ...).
@file:JvmName("SemCompat")

package app.stubs

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Process
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/** Configuration.semDisplayDeviceType: 0 = main display (5 would be a foldable's cover screen). */
val Configuration.semDisplayDeviceType: Int
    get() = 0

/** Build.VERSION.SEM_PLATFORM_INT: the One UI platform level; 0 = not a Samsung build. */
val SEM_PLATFORM_INT: Int
    get() = 0

/** Configuration.semDesktopModeEnabled: 1 = Samsung DeX; never here. */
val Configuration.semDesktopModeEnabled: Int
    get() = 0

/** UserHandle.semGetMyUserId(): the user id of this process (uid / per-user uid range). */
fun semGetMyUserId(): Int = Process.myUid() / 100000

/** View.semSetRoundedCorners(int): no One UI corners to draw. */
fun View.semSetRoundedCorners(corners: Int) {}

/** View.semSetRoundedCornerColor(int, int): no One UI corners to draw. */
fun View.semSetRoundedCornerColor(corners: Int, color: Int) {}

/** View.semSetButtonShapeEnabled(boolean): the "show button shapes" setting does not exist. */
fun View.semSetButtonShapeEnabled(enabled: Boolean) {}

/** RecyclerView.seslSetLastRoundedCorner(boolean): no One UI corners to draw. */
fun RecyclerView.seslSetLastRoundedCorner(enabled: Boolean) {}

/**
 * PackageManager.semIsPermissionRevokedByUserFixed: denied and fixed by the user ("don't ask again":
 * the framework's user-fixed permission flag, cleared when granted), so the system shows no prompt.
 */
fun PackageManager.semIsPermissionRevokedByUserFixed(permission: String, packageName: String): Boolean =
    getPermissionFlags(permission, packageName, Process.myUserHandle()) and PackageManager.FLAG_PERMISSION_USER_FIXED != 0

/** AppBarLayout.seslGetCollapsedHeight(): without One UI's collapsing header, the bar's minimum height. */
fun AppBarLayout.seslGetCollapsedHeight(): Float = ViewCompat.getMinimumHeight(this).toFloat()
