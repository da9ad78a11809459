package app.di

import app.crypto.SecureWrappedKeyImporter
import app.crypto.WrappedKeyImportSelector
import app.crypto.WrappedKeyImportSupportChecker
import app.crypto.WrappedKeyUnwrapper

/**
 * The selector needs all three key-import helpers together.
 */
object SyncCoordinatorDefinition2 : Function2<od.a_2, ld.a_2, WrappedKeyImportSelector> {
    /**
     * The order is unwrapper, secure importer, support checker; the constructor's parameters are
     * positional.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): WrappedKeyImportSelector =
        WrappedKeyImportSelector(scope.g(WrappedKeyUnwrapper::class, null, null), scope.g(SecureWrappedKeyImporter::class, null, null), scope.g(WrappedKeyImportSupportChecker::class, null, null))
}
