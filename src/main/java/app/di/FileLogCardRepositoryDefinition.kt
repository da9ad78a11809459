package app.di

import app.share.FileLogSummarizer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the file log summarizer on top of the file log card DAO. */
internal val FileLogCardRepositoryDefinition: Scope.(DefinitionParameters) -> FileLogSummarizer = {
    FileLogSummarizer(get())
}
