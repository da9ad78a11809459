package app.di

import app.share.DerivationPathBuilder
import org.koin.core.scope.Scope

internal object LocalStoreFactory :
    Function2<Scope, ld.a_2, DerivationPathBuilder> {
    override fun invoke(
        scope: Scope,
        parameters: ld.a_2
    ): DerivationPathBuilder {
        // Reads nothing from the scope, and each invocation builds a new DerivationPathBuilder.
        return DerivationPathBuilder()
    }
}
