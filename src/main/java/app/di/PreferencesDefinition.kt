/*
 * Opens the private SharedPreferences file named app_preference; the platform returns the same
 * instance for the same name within a process.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val preferencesDefinition: Function2<Scope, DefinitionParameters, SharedPreferences> = { scope, _ ->
    scope.get<Context>(
        Context::class,
        null
    ).getSharedPreferences("app_preference", Context.MODE_PRIVATE)
}
