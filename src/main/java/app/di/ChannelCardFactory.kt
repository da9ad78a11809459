/*
 * Builds a TransactionSigner from a ContentSigner, the ChannelDao and a DerivationPathBuilder,
 * each resolved by type from the Koin scope.
 */
package app.di

import app.crypto.ContentSigner
import app.share.DerivationPathBuilder
import app.share.TransactionSigner
import com.samsung.android.privacy.data.ChannelDao
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Named arguments bind each dependency to its constructor parameter, so reordering them here
 * cannot swap two values.
 */
object ChannelCardFactory : Lambda<TransactionSigner>(2), Function2<Scope, DefinitionParameters, TransactionSigner> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = TransactionSigner(contentSigner = scope.get(ContentSigner::class, null, null), channelDao = scope.get(ChannelDao::class, null, null), derivationPathBuilder = scope.get(DerivationPathBuilder::class, null, null))
}
