/*
 * Builds a SupportAttestationGetter from the SystemPropertyReader. ConfigQueryHelperDefinition
 * gives the same dependency to the WrappedKeyImportSupportChecker.
 */
package app.di

import app.crypto.SupportAttestationGetter

import app.share.SystemPropertyReader

object QueryHelperDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SupportAttestationGetter> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): SupportAttestationGetter =
        SupportAttestationGetter(scope.get(SystemPropertyReader::class, null, null))
}
