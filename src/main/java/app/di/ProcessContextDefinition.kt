/*
 * Builds a TempFileWriter for Koin, taking both of its constructor arguments from the scope.
 */
package app.di

import app.share.TempFileWriter
import org.koin.core.scope.Scope

object ProcessContextDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, TempFileWriter> {
    override fun invoke(
            scope: Scope,
            parametersHolder: org.koin.core.parameter.DefinitionParameters
    ): TempFileWriter {
        // Each get() takes its type from the parameter in the same position, and a missing
        // definition for either one fails the construction.
        return TempFileWriter(
                scope.get(),
            scope.get(),
        )
    }
}
