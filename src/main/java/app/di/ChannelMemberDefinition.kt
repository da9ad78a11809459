/*
 * Builds a ChannelMembersGetter for Koin and resolves both of its dependencies from the scope.
 */
package app.di

import app.share.ChannelMembersGetter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChannelMemberDefinition : Function2<Scope, DefinitionParameters, ChannelMembersGetter> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ChannelMembersGetter {
        // Each argument's type is inferred from its position, and a missing definition for either
        // one fails the construction.
        return ChannelMembersGetter(scope.get(), scope.get())
    }
}
