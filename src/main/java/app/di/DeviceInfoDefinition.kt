package app.di

import android.content.Context
import android.content.pm.PackageManager
import app.share.AppIconEnabler
import ld.a_2
import od.Scope

/**
 * Builds an AppIconEnabler from the scope's Context and PackageManager; the second argument is
 * ignored.
 */
val deviceInfoDefinition: Function2<Scope, a_2, AppIconEnabler> = { scope, _ ->
    AppIconEnabler(scope.get(Context::class, null), scope.get(PackageManager::class, null))
}
