package app.di

import android.content.Context
import android.content.pm.PackageManager
import org.koin.core.scope.Scope

object PackageManagerDefinition : Function2<Scope, ld.a_2, PackageManager> {
    override fun invoke(scope: Scope, parametersHolder: ld.a_2): PackageManager {
        // Returns the package manager of whatever Context the scope provides.
        val context: Context = scope.get()
        return context.packageManager as PackageManager
    }
}
