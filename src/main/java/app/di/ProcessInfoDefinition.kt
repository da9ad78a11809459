/*
 * Builds a TempFileLocator for Koin from one dependency in the scope together with the current
 * process id.
 */
package app.di

import android.os.Process
import app.share.TempFileLocator
import org.koin.core.scope.Scope

object ProcessInfoDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, TempFileLocator> {
    override fun invoke(
            scope: Scope,
            parametersHolder: org.koin.core.parameter.DefinitionParameters
    ): TempFileLocator {
        // Process.myPid() is read each time this definition runs, so the locator holds the id of
        // the process that created it.
        return TempFileLocator(
                scope.get(),
            Process.myPid(),
        )
    }
}
