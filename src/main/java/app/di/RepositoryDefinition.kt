/*
 * Koin definition function that builds a MemberMatcher, resolving each of its seven constructor
 * dependencies from the scope by inferred type.
 */
package app.di

import app.share.MemberMatcher
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class RepositoryDefinition private constructor() : (Scope, DefinitionParameters) -> MemberMatcher {
    companion object {
        val instance = RepositoryDefinition()
    }

    /**
     * The definition parameters are ignored, so callers cannot pass runtime values to
     * MemberMatcher through this definition.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = MemberMatcher(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
