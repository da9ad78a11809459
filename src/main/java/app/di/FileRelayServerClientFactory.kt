/*
 * Creates a FileDownloadUrlGetter around the FileRelayServer client resolved from the Koin scope,
 * ignoring the definition parameters.
 */
package app.di

import app.download.FileDownloadUrlGetter
import com.samsung.android.privacy.data.FileRelayServer
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FileRelayServerClientFactory : Lambda<FileDownloadUrlGetter>(2), Function2<Scope, DefinitionParameters, FileDownloadUrlGetter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = FileDownloadUrlGetter(scope.get(FileRelayServer::class, null, null))
}
