/*
 * Returns a new DerivationPathBuilder for Koin on each call; it needs no dependencies, so the
 * scope is not consulted.
 */
package app.di

import app.share.DerivationPathBuilder
import org.koin.core.scope.Scope

internal object LocalStoreFactory :
    Function2<Scope, org.koin.core.parameter.DefinitionParameters, DerivationPathBuilder> {
    override fun invoke(
        scope: Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): DerivationPathBuilder {
        return DerivationPathBuilder()
    }
}
