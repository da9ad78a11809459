package app.di

import android.content.Context
import android.content.pm.PackageManager
import app.share.PackageVersionGetter
import kotlin.jvm.internal.Lambda

object PackageInfoProviderFactory : Lambda<PackageVersionGetter>(2), Function2<od.a_2, ld.a_2, PackageVersionGetter> {
    /**
     * packageName is read from the Context once, when the PackageVersionGetter is built.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = PackageVersionGetter(packageManager = scope.g<PackageManager>(PackageManager::class, null, null), packageName = scope.g<Context>(Context::class, null, null).packageName)
}
