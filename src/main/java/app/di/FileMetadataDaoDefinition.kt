package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.FileMetadataDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Provides DAO access for file metadata records. */
internal val FileMetadataDaoDefinition: Scope.(DefinitionParameters) -> FileMetadataDao = {
    get<AppDatabase>().fileMetadataDao
}
