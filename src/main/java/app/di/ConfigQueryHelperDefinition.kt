/*
 * Builds the WrappedKeyImportSupportChecker from the scope's SystemPropertyReader.
 * SyncCoordinatorDefinition2 requests this type when it assembles the WrappedKeyImportSelector.
 */
package app.di

import app.crypto.WrappedKeyImportSupportChecker

import app.share.SystemPropertyReader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConfigQueryHelperDefinition : Function2<Scope, DefinitionParameters, WrappedKeyImportSupportChecker> {
    override fun invoke(scope: Scope, params: DefinitionParameters): WrappedKeyImportSupportChecker =
        WrappedKeyImportSupportChecker(scope.get(SystemPropertyReader::class, null, null))
}
