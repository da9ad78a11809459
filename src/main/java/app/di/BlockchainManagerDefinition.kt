/*
 * Builds a SendVocHandler from three scope lookups made by type alone when invoke runs. These are
 * the Context, a DatabaseDumper (a type AppDatabaseHolderDefinition can supply) and the
 * BlockchainServiceClient.
 */
package app.di

import android.content.Context

import com.samsung.android.privacy.data.BlockchainServiceClient

import app.share.DatabaseDumper
import app.share.SendVocHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BlockchainManagerDefinition : Function2<Scope, DefinitionParameters, SendVocHandler> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SendVocHandler =
        SendVocHandler(scope.get(Context::class, null, null), scope.get(DatabaseDumper::class, null, null), scope.get(BlockchainServiceClient::class, null, null))
}
