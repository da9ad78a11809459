package app.di

import app.crypto.KeyPairProvider
import app.crypto.WrappedKeyUnwrapper

/**
 * Unwrapping uses the shared KeyPairProvider.
 */
object WebClientWrapperDefinition : Function2<od.a_2, ld.a_2, WrappedKeyUnwrapper> {
    /**
     * The params argument is ignored.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): WrappedKeyUnwrapper =
        WrappedKeyUnwrapper(scope.g(KeyPairProvider::class, null, null))
}
