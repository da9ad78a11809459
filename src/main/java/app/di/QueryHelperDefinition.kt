package app.di

import app.crypto.SupportAttestationGetter

import app.share.SystemPropertyReader

/**
 * Support detection here depends only on system properties.
 */
object QueryHelperDefinition : Function2<od.a_2, ld.a_2, SupportAttestationGetter> {
    /**
     * SystemPropertyReader is the sole input, so tests can swap it to simulate device
     * capabilities.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): SupportAttestationGetter =
        SupportAttestationGetter(scope.g(SystemPropertyReader::class, null, null))
}
