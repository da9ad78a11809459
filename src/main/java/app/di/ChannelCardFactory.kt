package app.di

import app.crypto.ContentSigner
import app.share.DerivationPathBuilder
import app.share.TransactionSigner
import com.samsung.android.privacy.data.ChannelDao
import kotlin.jvm.internal.Lambda

object ChannelCardFactory : Lambda<TransactionSigner>(2), Function2<od.a_2, ld.a_2, TransactionSigner> {
    /**
     * Builds a TransactionSigner that combines ContentSigner, ChannelDao and
     * DerivationPathBuilder. Call-site parameters are ignored.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = TransactionSigner(contentSigner = scope.g(ContentSigner::class, null, null), channelDao = scope.g(ChannelDao::class, null, null), derivationPathBuilder = scope.g(DerivationPathBuilder::class, null, null))
}
