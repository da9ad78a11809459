/*
 * Builds a VideoResizer from a FileCopier, a TempFileLocator and the shared Clock, all resolved
 * without qualifiers from the scope.
 */
package app.di

import app.share.FileCopier
import app.share.TempFileLocator
import app.share.VideoResizer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val messageRouterDefinition: Function2<Scope, DefinitionParameters, VideoResizer> = { scope, _ ->
    VideoResizer(
        scope.get(FileCopier::class, null),
        scope.get(TempFileLocator::class, null),
        scope.get(Clock::class, null)
    )
}
