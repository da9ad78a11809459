/*
 * Returns a new MediaMetadataRetriever on every call, taking nothing from the scope or the
 * definition parameters.
 */
package app.di

import android.media.MediaMetadataRetriever
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MediaRetrieverFactory : Function2<Scope, DefinitionParameters, MediaMetadataRetriever> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): MediaMetadataRetriever {
        return MediaMetadataRetriever()
    }
}
