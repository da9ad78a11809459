package app.di

import app.share.FileCopier
import app.share.TempFileLocator
import app.share.VideoResizer
import ld.a_2
import od.Scope

/**
 * VideoResizer gets the file copier, the temp file locator and the Clock, in that order.
 */
val messageRouterDefinition: Function2<Scope, a_2, VideoResizer> = { scope, _ ->
    VideoResizer(
        scope.get(FileCopier::class, null),
        scope.get(TempFileLocator::class, null),
        scope.get(Clock::class, null)
    )
}
