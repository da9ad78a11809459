/*
 * Provides an ImageResizer constructed without any dependencies from the scope.
 */
package app.di

import app.share.ImageResizer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val tokenStoreDefinition: Function2<Scope, DefinitionParameters, ImageResizer> = { _, _ ->
    ImageResizer()
}
