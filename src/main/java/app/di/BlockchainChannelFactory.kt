/*
 * Assembles a ShareSmartContractMatcher from six scope-resolved collaborators: the blockchain
 * client, the transaction builder, the channel and file-log-card DAOs, the key shortener and the
 * AppDatabase itself.
 */
package app.di

import app.share.PublicKeyShortener
import app.share.ShareSmartContractMatcher
import app.share.TransactionBuilder
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.FileLogCardDao
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Arguments are positional, so their order must follow the ShareSmartContractMatcher constructor.
 * Each get resolves by type alone, so a missing definition fails when this factory runs.
 */
object BlockchainChannelFactory : Lambda<ShareSmartContractMatcher>(2), Function2<Scope, DefinitionParameters, ShareSmartContractMatcher> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ShareSmartContractMatcher(scope.get(BlockchainServiceClient::class, null, null), scope.get(TransactionBuilder::class, null, null), scope.get(ChannelDao::class, null, null), scope.get(PublicKeyShortener::class, null, null), scope.get(FileLogCardDao::class, null, null), scope.get(AppDatabase::class, null, null))
}
