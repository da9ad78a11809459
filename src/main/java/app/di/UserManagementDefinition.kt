package app.di

import app.share.RegistrationChecker
import com.samsung.android.privacy.data.UserManagementServer
import ld.a_2
import od.Scope

/**
 * RegistrationChecker needs only the user management server.
 */
val userManagementDefinition: Function2<Scope, a_2, RegistrationChecker> = { scope, _ ->
    RegistrationChecker(scope.get(UserManagementServer::class, null))
}
