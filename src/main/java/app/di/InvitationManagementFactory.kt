/*
 * Koin definition creating an InvitationRegistrar whose one constructor argument is resolved from
 * the scope by type; it throws if no matching definition exists.
 */
package app.di

import app.share.InvitationRegistrar
import org.koin.core.scope.Scope

internal object InvitationManagementFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, InvitationRegistrar> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): InvitationRegistrar {
        return InvitationRegistrar(
            scope.get()
        )
    }
}
