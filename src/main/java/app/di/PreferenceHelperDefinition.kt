/*
 * Builds an InvitationExpireTimeCalculator for Koin from one dependency that it resolves out of
 * the scope.
 */
package app.di

import app.share.InvitationExpireTimeCalculator
import org.koin.core.scope.Scope

object PreferenceHelperDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, InvitationExpireTimeCalculator> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): InvitationExpireTimeCalculator {
        // get() infers the constructor's parameter type, and Koin fails if no definition of that
        // type exists.
        return InvitationExpireTimeCalculator(scope.get())
    }
}
