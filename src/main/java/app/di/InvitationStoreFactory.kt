/*
 * Builds an InviteMemberResponseValidator from two dependencies that Koin resolves from the scope
 * by constructor parameter type, ignoring the definition parameters.
 */
package app.di

import app.share.InviteMemberResponseValidator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object InvitationStoreFactory : Function2<Scope, DefinitionParameters, InviteMemberResponseValidator> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): InviteMemberResponseValidator {
        return InviteMemberResponseValidator(
            scope.get(),
            scope.get()
        )
    }
}
