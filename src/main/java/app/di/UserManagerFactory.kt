/*
 * Looks up the platform UserManager as a system service through a Context resolved from the scope.
 */
package app.di

import android.content.Context
import android.os.UserManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UserManagerFactory : Function2<Scope, DefinitionParameters, UserManager> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): UserManager {
        // The cast to UserManager throws if the lookup returns null.
        return scope.get<Context>().getSystemService(Context.USER_SERVICE) as UserManager
    }
}
