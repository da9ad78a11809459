/*
 * Provides a DeepLinkBuilder constructed only with the Context resolved from the Koin scope.
 */
package app.di

import android.content.Context
import app.share.DeepLinkBuilder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val fileLogDefinition: Function2<Scope, DefinitionParameters, DeepLinkBuilder> = { scope, _ ->
    DeepLinkBuilder(scope.get(Context::class, null))
}
