/*
 * Builds a FileCleaner from the FileLogCardDao, FilePathBuilder and TempFileLocator in the scope.
 */
package app.di

import com.samsung.android.privacy.data.FileLogCardDao

import app.share.FileCleaner
import app.share.FilePathBuilder
import app.share.TempFileLocator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FileLogCardServiceDefinition : Function2<Scope, DefinitionParameters, FileCleaner> {
    /**
     * The three lookups run in argument order, so a missing FileLogCardDao definition fails before
     * the other two are resolved.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): FileCleaner =
        FileCleaner(scope.get(FileLogCardDao::class, null, null), scope.get(FilePathBuilder::class, null, null), scope.get(TempFileLocator::class, null, null))
}
