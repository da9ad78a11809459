/*
 * Builds a PackageVersionGetter from the scoped PackageManager and the package name of the scoped
 * Context.
 */
package app.di

import android.content.Context
import android.content.pm.PackageManager
import app.share.PackageVersionGetter
import kotlin.jvm.internal.Lambda

/**
 * The package name is read once here, so the getter receives a fixed string rather than the
 * Context itself.
 */
object PackageInfoProviderFactory : Lambda<PackageVersionGetter>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PackageVersionGetter> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters) = PackageVersionGetter(scope.get<PackageManager>(PackageManager::class, null, null), scope.get<Context>(Context::class, null, null).packageName)
}
