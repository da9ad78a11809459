package app.di

import android.os.UserManager

import app.share.DeviceUserChecker

/**
 * Device-user checks go through the platform UserManager taken from scope.
 */
object UserManagerAdapterDefinition : Function2<od.a_2, ld.a_2, DeviceUserChecker> {
    /**
     * UserManager is looked up by class, like the app's own types.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): DeviceUserChecker =
        DeviceUserChecker(scope.g(UserManager::class, null, null))
}
