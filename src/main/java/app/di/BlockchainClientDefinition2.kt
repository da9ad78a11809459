package app.di

import app.share.TransactionBuilder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the transaction builder on top of the blockchain client. */
internal val BlockchainClientDefinition2: Scope.(DefinitionParameters) -> TransactionBuilder = {
    TransactionBuilder(get())
}
