/*
 * Provides a FileDisplayNameGetter constructed with the Context resolved from the Koin scope.
 */
package app.di

import android.content.Context
import app.share.FileDisplayNameGetter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val networkMonitorDefinition: Function2<Scope, DefinitionParameters, FileDisplayNameGetter> = { scope, _ ->
    FileDisplayNameGetter(scope.get(Context::class, null))
}
