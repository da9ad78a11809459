/*
 * Provides an AddressKeyProvider composed of a DerivationPathBuilder, a KeyPairProvider and a
 * PublicKeyShortener taken from the Koin scope.
 */
package app.di

import app.crypto.KeyPairProvider
import app.share.AddressKeyProvider
import app.share.DerivationPathBuilder
import app.share.PublicKeyShortener
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * DerivationPathBuilder and PublicKeyShortener are also resolved by other factories in this
 * package, so this provider receives whatever the same definitions hand out.
 */
object ChannelSessionFactory : Lambda<AddressKeyProvider>(2), Function2<Scope, DefinitionParameters, AddressKeyProvider> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = AddressKeyProvider(scope.get(DerivationPathBuilder::class, null, null), scope.get(KeyPairProvider::class, null, null), scope.get(PublicKeyShortener::class, null, null))
}
