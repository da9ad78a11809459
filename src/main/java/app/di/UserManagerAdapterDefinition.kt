/*
 * Builds a DeviceUserChecker from a UserManager looked up in the scope, rather than one fetched
 * from a Context here.
 */
package app.di

import android.os.UserManager

import app.share.DeviceUserChecker

object UserManagerAdapterDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, DeviceUserChecker> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): DeviceUserChecker =
        DeviceUserChecker(scope.get(UserManager::class, null, null))
}
