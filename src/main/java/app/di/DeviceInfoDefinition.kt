/*
 * Builds an AppIconEnabler from the Context and a PackageManager; the PackageManager must have its
 * own definition in the container.
 */
package app.di

import android.content.Context
import android.content.pm.PackageManager
import app.share.AppIconEnabler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val deviceInfoDefinition: Function2<Scope, DefinitionParameters, AppIconEnabler> = { scope, _ ->
    AppIconEnabler(scope.get(Context::class, null), scope.get(PackageManager::class, null))
}
