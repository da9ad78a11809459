/*
 * Koin definition function that builds a ThumbnailGenerator, pulling all four of its constructor
 * dependencies from the scope.
 */
package app.di

import app.share.ThumbnailGenerator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class MediaMetadataReaderDefinition private constructor() :
    (Scope, DefinitionParameters) -> ThumbnailGenerator {
    companion object {
        val instance = MediaMetadataReaderDefinition()
    }

    /**
     * Each scope.get() takes its requested type from the matching ThumbnailGenerator constructor
     * parameter; the definition parameters are unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = ThumbnailGenerator(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
