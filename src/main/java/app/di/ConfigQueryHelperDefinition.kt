package app.di

import app.crypto.WrappedKeyImportSupportChecker

import app.share.SystemPropertyReader

/**
 * The support checker reads system properties, just as SupportAttestationGetter does.
 */
object ConfigQueryHelperDefinition : Function2<od.a_2, ld.a_2, WrappedKeyImportSupportChecker> {
    /**
     * The checker depends only on SystemPropertyReader; params is unused.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): WrappedKeyImportSupportChecker =
        WrappedKeyImportSupportChecker(scope.g(SystemPropertyReader::class, null, null))
}
