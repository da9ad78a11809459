/*
 * Builds a RegistrationChecker around the UserManagementServer resolved from the scope, the same
 * server type the SubscriptionArbitrator definition uses.
 */
package app.di

import app.share.RegistrationChecker
import com.samsung.android.privacy.data.UserManagementServer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val userManagementDefinition: Function2<Scope, DefinitionParameters, RegistrationChecker> = { scope, _ ->
    RegistrationChecker(scope.get(UserManagementServer::class, null))
}
