/*
 * Gives Koin the Android PackageManager of the Context that the scope provides.
 */
package app.di

import android.content.Context
import android.content.pm.PackageManager
import org.koin.core.scope.Scope

object PackageManagerDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, PackageManager> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): PackageManager {
        // Declaring the Context type explicitly is what lets get() know which definition to
        // resolve.
        val context: Context = scope.get()
        return context.packageManager as PackageManager
    }
}
