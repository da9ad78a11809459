/*
 * Creates a PublicKeyGenerator from the DerivationPathBuilder and KeyPairProvider in scope.
 */
package app.di

import app.crypto.KeyPairProvider
import app.share.DerivationPathBuilder
import app.share.PublicKeyGenerator
import kotlin.jvm.internal.Lambda

/**
 * Definition parameters are ignored, so the output depends only on the two scoped lookups, taken
 * in constructor order.
 */
object ServiceBundleFactory : Lambda<PublicKeyGenerator>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PublicKeyGenerator> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters) = PublicKeyGenerator(scope.get(DerivationPathBuilder::class, null, null), scope.get(KeyPairProvider::class, null, null))
}
