package app.di

import app.download.FileUploader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the file uploader from the file relay server and the file server. */
internal val FileTransferDefinition: Scope.(DefinitionParameters) -> FileUploader = {
    FileUploader(get(), get())
}
