package app.di

import com.samsung.android.privacy.data.FileLogCardDao

import app.share.FileCleaner
import app.share.FilePathBuilder
import app.share.TempFileLocator

/**
 * Binds FileCleaner to a definition whose params argument is never read; all three dependencies
 * come from scope.
 */
object FileLogCardServiceDefinition : Function2<od.a_2, ld.a_2, FileCleaner> {
    /**
     * The arguments are positional, so their order must match FileCleaner's constructor: DAO, path
     * builder, temp file locator.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): FileCleaner =
        FileCleaner(scope.g(FileLogCardDao::class, null, null), scope.g(FilePathBuilder::class, null, null), scope.g(TempFileLocator::class, null, null))
}
