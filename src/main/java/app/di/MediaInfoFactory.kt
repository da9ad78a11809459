/*
 * Builds a ResolutionGetter for Koin from two scope-resolved constructor arguments, each typed by
 * inference from the matching constructor parameter.
 */
package app.di

import app.share.ResolutionGetter
import org.koin.core.scope.Scope

internal object MediaInfoFactory :
    Function2<Scope, org.koin.core.parameter.DefinitionParameters, ResolutionGetter> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): ResolutionGetter {
        return ResolutionGetter(
            scope.get(),
            scope.get()
        )
    }
}
