package app.di

import android.content.Context

import com.samsung.android.privacy.data.BlockchainServiceClient

import app.share.DatabaseDumper
import app.share.SendVocHandler

/**
 * Building a SendVocHandler pulls in DatabaseDumper and therefore the whole AppDatabase.
 */
object BlockchainManagerDefinition : Function2<od.a_2, ld.a_2, SendVocHandler> {
    /**
     * The order is context, dumper, blockchain client.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): SendVocHandler =
        SendVocHandler(scope.g(Context::class, null, null), scope.g(DatabaseDumper::class, null, null), scope.g(BlockchainServiceClient::class, null, null))
}
