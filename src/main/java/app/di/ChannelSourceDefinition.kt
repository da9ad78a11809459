/*
 * Creates a SymmetricKeyImporter from an AttestedKeyWrapper and a WrappedKeyImportSelector taken
 * from the scope; no definition parameters are used.
 */
package app.di

import app.crypto.AttestedKeyWrapper
import app.crypto.WrappedKeyImportSelector
import app.share.SymmetricKeyImporter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val channelSourceDefinition: Function2<Scope, DefinitionParameters, SymmetricKeyImporter> = { scope, _ ->
    SymmetricKeyImporter(
        scope.get(AttestedKeyWrapper::class, null),
        scope.get(WrappedKeyImportSelector::class, null)
    )
}
