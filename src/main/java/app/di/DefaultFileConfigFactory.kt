/*
 * Returns a new FileDownloadHandler that has no dependencies, ignoring both the scope and the
 * definition parameters.
 */
package app.di

import app.download.FileDownloadHandler
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DefaultFileConfigFactory : Lambda<FileDownloadHandler>(2), Function2<Scope, DefinitionParameters, FileDownloadHandler> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = FileDownloadHandler()
}
