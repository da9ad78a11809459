package app.di

import app.share.ExpiryCheck
import app.share.SimStateChecker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Provides the expiry check backed by the SIM state checker. */
internal val WrappedServiceDefinition2: Scope.(DefinitionParameters) -> ExpiryCheck = {
    SimStateChecker(get())
}
