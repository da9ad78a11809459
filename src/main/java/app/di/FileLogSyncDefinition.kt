package app.di

import app.share.ShareFunctionHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the share function handler from the file log card DAO, the context and the share helpers. */
internal val FileLogSyncDefinition: Scope.(DefinitionParameters) -> ShareFunctionHandler = {
    ShareFunctionHandler(get(), get(), get(), get(), get(), get(), get())
}
