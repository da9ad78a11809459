package app.di

import app.crypto.AttestedKeyWrapper
import app.crypto.WrappedKeyImportSelector
import app.share.SymmetricKeyImporter
import ld.a_2
import od.Scope

/**
 * SymmetricKeyImporter takes the attested key wrapper and the wrapped key import selector, in that
 * order.
 */
val channelSourceDefinition: Function2<Scope, a_2, SymmetricKeyImporter> = { scope, _ ->
    SymmetricKeyImporter(
        scope.get(AttestedKeyWrapper::class, null),
        scope.get(WrappedKeyImportSelector::class, null)
    )
}
