package app.di

import app.share.PublicKeyShortener
import app.share.ShareSmartContractMatcher
import app.share.TransactionBuilder
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.FileLogCardDao
import kotlin.jvm.internal.Lambda

object BlockchainChannelFactory : Lambda<ShareSmartContractMatcher>(2), Function2<od.a_2, ld.a_2, ShareSmartContractMatcher> {
    /**
     * Builds a ShareSmartContractMatcher, and transactionBuilderSwift receives the
     * TransactionBuilder. It gets AppDatabase alongside ChannelDao and FileLogCardDao, so it holds
     * the database as well as those DAOs.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = ShareSmartContractMatcher(blockchainServiceClient = scope.g(BlockchainServiceClient::class, null, null), transactionBuilderSwift = scope.g(TransactionBuilder::class, null, null), channelDao = scope.g(ChannelDao::class, null, null), publicKeyShortener = scope.g(PublicKeyShortener::class, null, null), fileLogCardDao = scope.g(FileLogCardDao::class, null, null), appDatabase = scope.g(AppDatabase::class, null, null))
}
