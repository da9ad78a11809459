/*
 * Builds a WrappedKeyImportSelector from three lookups: the WrappedKeyUnwrapper, a
 * SecureWrappedKeyImporter and the WrappedKeyImportSupportChecker.
 */
package app.di

import app.crypto.SecureWrappedKeyImporter
import app.crypto.WrappedKeyImportSelector
import app.crypto.WrappedKeyImportSupportChecker
import app.crypto.WrappedKeyUnwrapper

object SyncCoordinatorDefinition2 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, WrappedKeyImportSelector> {
    /**
     * WebClientWrapperDefinition and ConfigQueryHelperDefinition can supply two of these types.
     * They in turn need KeyPairProvider and SystemPropertyReader to be resolvable.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): WrappedKeyImportSelector =
        WrappedKeyImportSelector(scope.get(WrappedKeyUnwrapper::class, null, null), scope.get(SecureWrappedKeyImporter::class, null, null), scope.get(WrappedKeyImportSupportChecker::class, null, null))
}
