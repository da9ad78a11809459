/*
 * Builds a FilePathBuilder for Koin, resolving its one constructor argument from the scope by the
 * parameter type.
 */
package app.di

import app.share.FilePathBuilder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ContextStoreFactory : Function2<Scope, DefinitionParameters, FilePathBuilder> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): FilePathBuilder {
        return FilePathBuilder(
            scope.get()
        )
    }
}
